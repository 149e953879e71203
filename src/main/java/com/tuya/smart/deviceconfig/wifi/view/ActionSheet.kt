/*
 * A dialog pinned to the bottom of the screen with a sheet background and enter/exit animation,
 * stretched to full width and one third of the display height.
 */
package com.tuya.smart.deviceconfig.wifi.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.tuya.smart.deviceconfig.R

class ActionSheet(ctx: Context) : Dialog(ctx) {

    init {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.ActionSheet)
            decorView.background = context.resources.getDrawable(R.drawable.config_action_sheet_bg)
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // Integer division: on a 1920-pixel-tall display the sheet is 640 pixels high.
                height = (context.resources.displayMetrics.heightPixels) / 3
            }.let {
                attributes = it
            }
        }
    }

}
