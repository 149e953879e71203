/*
 * Shows a bottom-anchored dialog that lists entries in a single-level list. Tapping an item hands
 * it to the listener set through setOnConfirmListener and closes the dialog, while the cancel text
 * only closes it. show dims the host activity's root view and registers a dismiss listener that
 * clears the dim, so any way of closing undoes it. show casts ctx to Activity.
 */
package com.tuya.smart.uispecs.component.multiLevelList

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.global.applyDim
import com.tuya.smart.uispecs.component.multiLevelList.global.clearDim
import com.tuya.smart.uispecs.component.multiLevelList.singleLevelList.SingleLevelList

class ChooseBuildingDialog(
    val ctx: Context,
    source: List<MultiLevelList.Entry<String>>
) : Dialog(ctx, R.style.dialogBottomAnimation) {
    private var mListener: ((entry: MultiLevelList.Entry<String>) -> Unit)? = null

    init {
        val contentView = View.inflate(context, R.layout.uispecs_choose_building, null)
        val list = SingleLevelList(context, source, false, 0L)
        list.setOnItemClickListener {
            // mListener is null until setOnConfirmListener is called. A tap still dismisses the
            // dialog in that case.
            mListener?.invoke(it)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // Both -1 values are MATCH_PARENT, so the list fills the container.
        contentView.findViewById<LinearLayout>(R.id.llContainer).addView(list, LinearLayout.LayoutParams(-1, -1))
        setContentView(contentView)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val lp: WindowManager.LayoutParams = window.attributes
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setWindowAnimations(R.style.WindowBottomTranslateAnim)
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun show() {
        // Dim the host activity while the dialog is shown
        val root = (ctx as Activity).window.decorView.rootView as ViewGroup
        // This is set on every show and replaces any dismiss listener assigned earlier, so
        // clearDim always runs on the same root that applyDim dimmed.
        setOnDismissListener {
            clearDim(root)
        }
        applyDim(root)
        super.show()
    }

    fun setOnConfirmListener(listener: (MultiLevelList.Entry<String>) -> Unit) {
        this.mListener = listener
    }
}
