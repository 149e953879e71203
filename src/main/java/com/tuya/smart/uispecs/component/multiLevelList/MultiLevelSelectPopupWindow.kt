/*
 * Shows a popup for picking one area from a tree of SimpleAreaBean objects. The constructor turns
 * the bean tree into a matching MultiLevelList.Entry tree and builds a one-, two- or three-level
 * list view chosen by Level. It places that view in an inflated layout whose panel is half the
 * screen tall. When Confirm is tapped, the selected id is looked up in the original bean tree and
 * passed to the confirm listener with the selected names. fromBottom decides whether the panel is
 * pinned to the bottom and shown with showAtLocation, or uses the popup animation style and drops
 * down below the anchor.
 */
package com.tuya.smart.uispecs.component.multiLevelList

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.help.ILevelListView
import com.tuya.smart.uispecs.component.multiLevelList.singleLevelList.SingleLevelList
import com.tuya.smart.uispecs.component.multiLevelList.threeLevelList.ThreeLevelList
import com.tuya.smart.uispecs.component.multiLevelList.twoLevelList.TwoLevelList

class MultiLevelSelectPopupWindow @JvmOverloads constructor(
    private val context: Context,
    level: Level,
    areas: List<SimpleAreaBean>,
    supportAll: Boolean = false,
    defaultId: Long = -1,
    width: Int = WindowManager.LayoutParams.MATCH_PARENT,
    height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
    private val fromBottom: Boolean = false
) : PopupWindow(width, height) {

    enum class Level {
        Level1, Level2, Level3
    }

    /**
     * Each Level's implementation is also cast to View when added to flHolder, so all three must
     * be Views.
     */
    private val mLevelListView: ILevelListView<String>
    /**
     * Stays null until setOnConfirmListener is called, so Confirm taps before then have no effect.
     */
    private var mOnConfirmListener: ((SimpleAreaBean?, String) -> Unit)? = null

    init {
        val convertDataSource =
            convertDataSource(areas)
        mLevelListView = when (level) {
            Level.Level1 -> {
                SingleLevelList(context, convertDataSource, supportAll, defaultId)
            }
            Level.Level2 -> {
                TwoLevelList(context, convertDataSource, supportAll, defaultId)
            }
            Level.Level3 -> {
                ThreeLevelList(context, convertDataSource, supportAll, defaultId)
            }
        }
        val dm: DisplayMetrics = context.resources.displayMetrics
        // Fixed panel height regardless of item count, for example 2000 px screen height gives a
        // 1000 px panel.
        val rvHeight = (dm.heightPixels * 0.5f).toInt()
        val contentView = View.inflate(context, R.layout.uispecs_widget_multi_level_select, null)
        contentView.findViewById<LinearLayout>(R.id.ll).layoutParams.height = rvHeight
        contentView.findViewById<FrameLayout>(R.id.flHolder).addView(mLevelListView as View)
        contentView.findViewById<Button>(R.id.btConfirm).setOnClickListener {
            // The listener gets the bean for the selected id (null when no bean has that id) and
            // the selected entries' data joined by "·", with null data as empty text, so entries
            // "A" and "B" yield "A·B".
            val selectEntries = mLevelListView.getSelectEntries()
            mOnConfirmListener?.invoke(
                findAreaBean(mLevelListView.getSelectId(), areas),
                selectEntries.joinToString("·") { it: MultiLevelList.Entry<String> ->
                    it.data ?: ""
                }
            )
        }
        this.contentView = contentView
        // Tapping the area outside the panel closes the popup right away, with no confirm
        // callback.
        this.contentView.findViewById<View>(R.id.viewHolder).setOnClickListener {
            dismiss()
        }
        // Must run after contentView is assigned, because it reads the panel from it.
        initAnimationStyle()
    }

    private fun initAnimationStyle() {
        if (fromBottom) {
            val ll = contentView.findViewById<LinearLayout>(R.id.ll)
            // This cast requires the panel's parent in the layout to be a RelativeLayout.
            val rl = ll.layoutParams as RelativeLayout.LayoutParams
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        } else {
            animationStyle = R.style.Uispec_PopupAnimation
        }
    }

    fun show(anchor: View) {
        if (fromBottom) {
            showAtBottom(anchor)
        } else {
            showAsDropDown(anchor)
        }
    }

    /**
     * Focusable with outside touches off, then placed at the bottom edge of the anchor's window
     * with zero offsets.
     */
    fun showAtBottom(anchor: View?) {
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#30000000")))
        setOnDismissListener { }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    override fun showAsDropDown(anchor: View?) {
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#30000000")))
        setOnDismissListener { }
        super.showAsDropDown(anchor)
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    fun setOnConfirmListener(listener: (SimpleAreaBean?, String) -> Unit) {
        this.mOnConfirmListener = listener
    }

    /**
     * Delegates selection changes entirely to the current list view.
     */
    fun switchToId(id: Long) {
        mLevelListView.switchToId(id)
    }


    private fun convertDataSource(areas: List<SimpleAreaBean>): List<MultiLevelList.Entry<String>> {
        val retList = ArrayList<MultiLevelList.Entry<String>>()
        for (area in areas) {
            retList.add(recursion(area))
        }
        return retList
    }

    /**
     * Depth-first search in preorder: a parent is checked before its children, so with duplicate
     * ids the first one met wins.
     */
    private fun findAreaBean(id: Long, areas: List<SimpleAreaBean>): SimpleAreaBean? {
        if (areas.isNullOrEmpty()) {
            return null
        }
        for (bean in areas) {
            if (bean.areaId == id) {
                return bean
            }
            if (!bean.areas.isNullOrEmpty()) {
                val subSearchResult = findAreaBean(id, bean.areas)
                if (subSearchResult != null) {
                    return subSearchResult
                }
            }
        }
        return null
    }

    /**
     * Copies name and areaId at every depth; a bean without sub-areas becomes an entry with an
     * empty child list.
     */
    private fun recursion(areaBean: SimpleAreaBean): MultiLevelList.Entry<String> {
        if (areaBean.areas.isNullOrEmpty()) {
            return MultiLevelList.Entry(
                areaBean.name, areaBean.areaId,
                ArrayList()
            )
        }
        val subAreas = ArrayList<MultiLevelList.Entry<String>>()
        areaBean.areas.forEach {
            subAreas.add(recursion(it))
        }
        return MultiLevelList.Entry(
            areaBean.name, areaBean.areaId,
            subAreas
        )
    }
}
