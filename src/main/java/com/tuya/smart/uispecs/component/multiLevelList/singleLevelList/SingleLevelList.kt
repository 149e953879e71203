/*
 * Puts a one-level MultiLevelList inside a LinearLayout that reuses the one-level layout. The
 * constructor loads the entries and default selection, then renders into rv1. Listener, id
 * switching and selection queries all pass straight to the wrapped list, which holds the state.
 */
package com.tuya.smart.uispecs.component.multiLevelList.singleLevelList

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.ILevelListView

class SingleLevelList(context: Context?, dataSource: List<MultiLevelList.Entry<String>>, supportAll: Boolean, defaultSelectId: Long) : LinearLayout(context), ILevelListView<String> {

    /**
     * Level 1 with SingleLevelAdapter, so rows are SingleLevelHolders. supportAll is passed
     * through unchanged.
     */
    private val mMultiLevelList = MultiLevelList(
        SingleLevelAdapter::class.java, context, 1, supportAll
    )

    /**
     * setDataSource runs before renderList, and the layout is inflated first so that rv1 can be
     * found.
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
