/*
 * Shows a popup with a single-level list built from ready-made entries, and plays enter and exit
 * animations on the list holder. The holder's height and background are chosen from the number of
 * entries. Tapping outside starts the exit animation, and the window is dismissed only when that
 * animation ends. Item clicks are passed to the list view through setOnItemClickListener.
 */
package com.tuya.smart.uispecs.component.multiLevelList

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.help.ILevelListView
import com.tuya.smart.uispecs.component.multiLevelList.singleLevelList.SingleLevelList
import com.tuya.smart.utils.DensityUtil

class SingleLevelSelectPopupWindow(
    private val context: Context,
    dataSource: List<MultiLevelList.Entry<String>>,
    supportAll: Boolean = false,
    defaultId: Long = -1
) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) {
    /**
     * Estimated pixel height of one row, used only to guess whether the full list would exceed the
     * height cap.
     */
    private val singleRvHeight = DensityUtil.dip2px(context, 43.55f)
    private val mLevelListView: ILevelListView<String> =
        SingleLevelList(context, dataSource, supportAll, defaultId)
    private val enterAnimator:Animation = AnimationUtils.loadAnimation(context, R.anim.uispecs_popup_enter)
    private val exitAnimator:Animation = AnimationUtils.loadAnimation(context, R.anim.uispecs_popup_exit)
    init {
        val dm: DisplayMetrics = context.resources.displayMetrics
        // The list holder may take at most 60 percent of the screen height.
        val maxHeight = (dm.heightPixels * 0.6f).toInt()
        val contentView = View.inflate(context, R.layout.uispecs_widget_single_level_select, null)
        contentView.findViewById<FrameLayout>(R.id.flHolder).addView(mLevelListView as View)
        this.contentView = contentView
        this.contentView.findViewById<View>(R.id.viewHolder).setOnClickListener {
            dismissWithAnimator()
        }
        // For example, with rows of about 130 px and a 2000 px screen, 10 entries need 1300 px,
        // which is over 1200 px, so the holder is fixed at 1200 px; otherwise the layout's own
        // height stays.
        if (singleRvHeight * dataSource.size > maxHeight) {
            // These are LinearLayout params, so the holder's parent must be a LinearLayout.
            val rlParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight)
            this.contentView.findViewById<FrameLayout>(R.id.flHolder).layoutParams = rlParams

        }
        // Zero or one entries get a different background than longer lists.
        if(dataSource.size <= 1){
            this.contentView.findViewById<FrameLayout>(R.id.flHolder).setBackgroundResource(R.drawable.uispecs_bg_single_select_white)
        }else{
            this.contentView.findViewById<FrameLayout>(R.id.flHolder).setBackgroundResource(R.drawable.uispecs_bg_single_select)
        }

        exitAnimator.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // The actual dismiss happens here, so the window stays on screen while the exit
            // animation plays.
            override fun onAnimationEnd(animation: Animation?) {
               dismiss()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
    }

    override fun showAsDropDown(view: View) {
        this.isFocusable = true
        // Unlike the multi-level popup, touches outside the window are allowed.
        this.isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#30000000")))
        // 设置dismiss监听
        setOnDismissListener { }
        super.showAsDropDown(view)
        // Starts after the window is shown, so the holder is attached when it animates.
        contentView.findViewById<FrameLayout>(R.id.flHolder).startAnimation(enterAnimator)
    }

    // 加个播动画
    fun dismissWithAnimator() {
        // Only starts the exit animation; the exit listener set in init then dismisses the window.
        contentView.findViewById<FrameLayout>(R.id.flHolder).startAnimation(exitAnimator)
    }

    /**
     * The listener receives the clicked entry.
     */
    fun setOnItemClickListener(listener: (MultiLevelList.Entry<String>)-> Unit){
        this.mLevelListView.setOnItemClickListener(listener)
    }
}
