/*
 * Builds a three-column selection view from a tree of string entries by inflating a layout with
 * three RecyclerViews and handing them to a MultiLevelList set up for three levels with
 * ThreeLevelAdapter. The init block loads the data and default selection, then renders, and each
 * overridden interface method forwards to that list.
 */
package com.tuya.smart.uispecs.component.multiLevelList.threeLevelList

import android.content.Context
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.ILevelListView

class ThreeLevelList(
    context: Context?,
    dataSource: List<MultiLevelList.Entry<String>>,
    supportAll: Boolean,
    defaultSelectId: Long,
): LinearLayout(context),ILevelListView<String> {

    /**
     * Declared above the init block, so Kotlin builds it before init runs, because initializers
     * run in declaration order.
     */
    private val mMultiLevelList: MultiLevelList<String> = MultiLevelList<String>(
        ThreeLevelAdapter::class.java,
        context,
        3,
        supportAll
    )

    init {
        // Must come first, because the findViewById calls below look up rv1 to rv3 inside this
        // inflated layout.
        inflate(context, R.layout.uispecs_widget_three_level_list,this)
        mMultiLevelList.setDataSource(dataSource, defaultSelectId)
        mMultiLevelList.renderList(findViewById<RecyclerView>(R.id.rv1),findViewById<RecyclerView>(R.id.rv2),findViewById<RecyclerView>(R.id.rv3))
    }

    override fun setOnItemClickListener(listener: ((MultiLevelList.Entry<String>) -> Unit)) {
        mMultiLevelList.setOnItemClickListener(listener)
    }

    override fun getSelectEntries(): List<MultiLevelList.Entry<String>> {
        return mMultiLevelList.getSelectEntries()
    }

    override fun switchToId(id: Long) {
        return mMultiLevelList.switchToId(id)
    }

    override fun getSelectId(): Long {
        return mMultiLevelList.getSelectId()
    }

}
