/*
 * Builds a two-column selection view by inflating a layout with two RecyclerViews and passing them
 * to a MultiLevelList set up for two levels with TwoLevelAdapter. The init block loads the data
 * and default selection before rendering, and each overridden interface method forwards to that
 * list.
 */
package com.tuya.smart.uispecs.component.multiLevelList.twoLevelList

import android.content.Context
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.ILevelListView

class TwoLevelList(
    context: Context?,
    dataSource: List<MultiLevelList.Entry<String>>,
    supportAll: Boolean,
    defaultSelectId: Long,
): LinearLayout(context),ILevelListView<String> {

    /**
     * Declared above the init block, so it is already built when init runs.
     */
    private val mMultiLevelList: MultiLevelList<String> = MultiLevelList<String>(
        TwoLevelAdapter::class.java,
        context,
        2,
        supportAll
    )

    init {
        // Inflation must precede the lookups of rv1 and rv2 below, which search this inflated
        // layout.
        inflate(context, R.layout.uispecs_widget_two_level_list,this)
        mMultiLevelList.setDataSource(dataSource, defaultSelectId)
        mMultiLevelList.renderList(findViewById<RecyclerView>(R.id.rv1),findViewById<RecyclerView>(R.id.rv2))
    }

    override fun setOnItemClickListener(listener: ((MultiLevelList.Entry<String>) -> Unit)) {
        mMultiLevelList.setOnItemClickListener(listener)
    }

    override fun switchToId(id: Long) {
        return mMultiLevelList.switchToId(id)
    }

    override fun getSelectEntries(): List<MultiLevelList.Entry<String>> {
        return mMultiLevelList.getSelectEntries()
    }

    override fun getSelectId(): Long {
        return mMultiLevelList.getSelectId()
    }

}
