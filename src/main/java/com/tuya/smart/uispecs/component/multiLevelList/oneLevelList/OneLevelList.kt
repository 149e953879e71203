/*
 * Wraps a one-level MultiLevelList in a LinearLayout. During construction it inflates the
 * one-level layout, loads the data and default selection, and binds the list to the rv1
 * RecyclerView. Every ILevelListView method forwards to that MultiLevelList, so clicks, id
 * switching and selection queries all use its state.
 */
package com.tuya.smart.uispecs.component.multiLevelList.oneLevelList

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.ILevelListView
import com.tuya.smart.uispecs.component.multiLevelList.singleLevelList.SingleLevelAdapter

class OneLevelList(context: Context?, dataSource: List<MultiLevelList.Entry<String>>, supportAll: Boolean, defaultSelectId: Long) : LinearLayout(context), ILevelListView<String> {

    /**
     * Built from SingleLevelAdapter's class, level 1 and the supportAll flag. This object holds
     * all of this view's data and selection.
     */
    private val mMultiLevelList = MultiLevelList(
        SingleLevelAdapter::class.java, context, 1, supportAll
    )

    /**
     * Inflation has to come first, because rv1 exists only once the layout is added to this view.
     */
    init {
        inflate(context, R.layout.uispecs_widget_one_level_list, this)
        mMultiLevelList.setDataSource(
            dataSource,
            defaultSelectId
        )
        mMultiLevelList.renderList(
            findViewById<RecyclerView>(R.id.rv1)
        )
    }


    override fun setOnItemClickListener(listener: (MultiLevelList.Entry<String>) -> Unit) {
        mMultiLevelList.setOnItemClickListener(listener)
    }

    override fun switchToId(id: Long) {
        mMultiLevelList.switchToId(id)
    }

    override fun getSelectEntries(): List<MultiLevelList.Entry<String>> {
        return mMultiLevelList.getSelectEntries()
    }

    override fun getSelectId(): Long {
        return mMultiLevelList.getSelectId()
    }
}
