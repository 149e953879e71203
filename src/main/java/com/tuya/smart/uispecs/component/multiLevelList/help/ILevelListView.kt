package com.tuya.smart.uispecs.component.multiLevelList.help

import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

/**
 * A view showing a [MultiLevelList]: the selection can be read, moved to an id, and watched.
 */
interface ILevelListView<T> {
    fun setOnItemClickListener(listener: (MultiLevelList.Entry<T>) -> Unit)

    fun switchToId(id: Long)

    fun getSelectEntries(): List<MultiLevelList.Entry<T>>

    fun getSelectId(): Long
}
