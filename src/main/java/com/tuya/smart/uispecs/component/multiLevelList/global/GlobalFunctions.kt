/*
 * Dims a view group on API 18 and above by adding a black drawable to its overlay, and undims it
 * by emptying that overlay; on older versions both calls do nothing.
 */
package com.tuya.smart.uispecs.component.multiLevelList.global

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.ViewGroup

// Draws a half-transparent black layer over the parent's overlay.
fun applyDim(parent: ViewGroup) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
        val dim = ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.width, parent.height)
        // 0.5f * 255 is 127.5, which truncates to alpha 127.
        dim.setAlpha((0.5f * 255).toInt());
        parent.overlay.add(dim);
    }

}

fun clearDim(parent: ViewGroup) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
        // This removes every drawable on the overlay, not only layers added by applyDim.
        parent.overlay.clear()
    }
}
