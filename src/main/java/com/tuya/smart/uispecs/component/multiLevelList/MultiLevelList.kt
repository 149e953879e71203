/*
 * Drives a chain of RecyclerViews, one per level of a tree of Entry nodes, where each level shows
 * the children of the entry selected in the level above. setDataSource must run before renderList,
 * because renderList reads the adapters that setDataSource creates by reflection, one per level. A
 * click in an upper level refills every deeper level from its first item. A click in the last
 * level passes the selected entry to the listener. switchToId finds the index path to an id by
 * depth-first search and selects along that path.
 */
package com.tuya.smart.uispecs.component.multiLevelList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * mMaxLevel 列表层数
 * mSupportAll 是否支持全选,为true时在每层列表首位插入全选项,默认false
 * */
class MultiLevelList<T>(
    private val mClazz: Class<out LevelAdapter<T>>,
    private val context: Context?,
    private val mMaxLevel: Int,
    private val mSupportAll: Boolean = false
) {

    companion object {
        const val ILLEGAL_RECYCLER_VIEW_SIZE = "Illegal recyclerView size"
        const val NONE_DEFAULT_SELECT_ID = -1L
    }

    /**
     * The list field holds the children. isAll marks the select-all entry that addAll inserts.
     * When mSupportAll is set, nested lists are cast to MutableList, so they must be mutable at
     * runtime.
     */
    data class Entry<T>(val data: T?, val id: Long = -1L, val list: List<Entry<T>>? = null, val isAll: Boolean = false)

    abstract class LevelHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            private inline fun <reified T : LevelHolder<*>> create(parent: ViewGroup, resId: Int): T {
                val itemView = LayoutInflater.from(parent.context).inflate(resId, parent, false)
                return T::class.java.getConstructor(View::class.java).newInstance(itemView)
            }
        }

        abstract fun bindNotSelectView(data: T?)

        abstract fun bindSelectView(data: T?)

    }

    abstract class LevelAdapter<T>( protected val mLevel: Int) :
        RecyclerView.Adapter<LevelHolder<T>>() {

        private val mList = mutableListOf<Entry<T>>()

        private var mSelectIndex = 0

        private var mListener: ((Int) -> Unit)? = null

        abstract var context: Context?

        abstract fun onBindViewHolder(
            context: Context?,
            holder: LevelHolder<T>,
            entry: Entry<T>,
            isSelect: Boolean
        )

        /**
         * A click changes the selection only if it lands on a different row. It then reports this
         * adapter's 1-based level to the owner and rebinds all rows, so the old and new selected
         * rows both redraw.
         */
        override fun onBindViewHolder(holder: LevelHolder<T>, position: Int) {
            onBindViewHolder(context, holder, mList[position], position == mSelectIndex)
            holder.itemView.setOnClickListener {
                if (mSelectIndex != position) {
                    mSelectIndex = position
                    mListener?.invoke(mLevel)
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        fun onSelect(newList: List<Entry<T>>, selectIndex: Int = 0) {
            mList.clear()
            mList.addAll(newList)
            mSelectIndex = selectIndex
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: (Int) -> Unit) {
            mListener = listener
        }

        fun getSelectEntry(): Entry<T>? {
            // Returns null when the index is past the end, for example an empty level with index
            // 0.
            return if (mList.size <= mSelectIndex) null else mList[mSelectIndex]
        }

    }

    private val mAdapters = mutableListOf<LevelAdapter<T>>()

    private var mListener: ((Entry<T>) -> Unit)? = null

    private val mDataSource = mutableListOf<Entry<T>>()

    fun setDataSource(dataSource: List<Entry<T>>, defaultSelectId: Long = -1L) {
        mDataSource.clear()
        mDataSource.addAll(dataSource)
        if (mSupportAll) {
            addAll(mDataSource, mMaxLevel)
        }
        val constructorAdapter =
            mClazz.getConstructor(Context::class.java, Int::class.java)
        for (i in 1..mMaxLevel) {
            val adapter = constructorAdapter.newInstance(context, i)
            adapter.setOnItemClickListener {
                onItemClick(it)
            }
            // Level i starts with the children along the chain of first entries, which matches the
            // default selection index 0 at every level.
            adapter.onSelect(getLevelFirstData(i))
            mAdapters.add(adapter)
        }
        // The default -1, and also 0, leave the first-entry selection in place.
        switchToId(defaultSelectId)
    }

    fun setOnItemClickListener(listener: (Entry<T>) -> Unit) {
        mListener = listener
    }

    fun renderList(vararg recyclerViews: RecyclerView) {
        if (recyclerViews.size != mMaxLevel) {
            throw IllegalArgumentException(ILLEGAL_RECYCLER_VIEW_SIZE)
        }
        for (i in 0 until mMaxLevel) {
            val recyclerView = recyclerViews[i]
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = mAdapters[i]
        }
    }

    fun getSelectId(): Long {
        // Walks from the deepest level upward and skips select-all entries. With levels selecting
        // A (id 5) and then an all entry, it returns 5. It returns 0 when nothing qualifies.
        val iterator = mAdapters.listIterator(mAdapters.size)
        while (iterator.hasPrevious()) {
            val select = iterator.previous().getSelectEntry()
            if (select != null && !select.isAll) {
                return select.id
            }
        }
        return 0L
    }

    fun getSelectEntries(): List<Entry<T>> {
        val retList = mutableListOf<Entry<T>>()
        val iterator = mAdapters.listIterator(mAdapters.size)
        while (iterator.hasPrevious()) {
            val select = iterator.previous().getSelectEntry()
            if (select != null && !select.isAll) {
                retList.add(select)
            }
        }
        // Entries are collected deepest-first, so reversing gives top-down order.
        retList.reverse()
        return retList
    }

    fun switchToId(id: Long) {
        if (id == NONE_DEFAULT_SELECT_ID || id == 0L) {
            return
        }
        var list: List<Entry<T>> = mDataSource
        val path = mutableListOf<Int>()
        if (!findSelectPath(id, mDataSource, path)) {
            return
        }
        // A path of [2, 0] selects the third entry at level 1 and then the first of its children
        // at level 2. A null child list is not a MutableList, so it ends the walk.
        for ((i, index) in path.withIndex()) {
            mAdapters[i].onSelect(list, index)
            val tempList = mAdapters[i].getSelectEntry()!!.list
            if (tempList is MutableList) {
                list = tempList
            } else {
                break
            }
        }
        for (i in path.size until mAdapters.size) {
            // Levels below the found entry are filled from the parent level's selection at index
            // 0. They are empty when the parent has no children.
            mAdapters[i].onSelect(mAdapters[i-1].getSelectEntry()?.list ?: emptyList(), 0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun addAll(list: MutableList<Entry<T>>?, level: Int) {
        if (list == null || level == 0) {
            return
        }
        // 在每层列表首位插入全选项
        if (list.firstOrNull()?.isAll != true) {
            list.add(
                0,
                Entry(null, -1L, mutableListOf(), true)
            )
        }
        list.forEach {
            addAll(it.list as MutableList<Entry<T>>?, level - 1)
        }
    }

    private fun onItemClick(level: Int) {
        if (level != mMaxLevel) {
            // level is 1-based, so index level - 1 is the clicked adapter and the loop refills the
            // adapters below it. Once a level comes out empty, select stays empty and every deeper
            // level is cleared.
            var select = mAdapters[level - 1].getSelectEntry()?.list ?: emptyList()
            for (i in level until mMaxLevel) {
                mAdapters[i].onSelect(select, 0)
                if (select.isNotEmpty()) {
                    select = mAdapters[i].getSelectEntry()?.list ?: emptyList()
                }
            }
        } else {
            mListener?.invoke(mAdapters.last().getSelectEntry()!!)
        }
    }

    /**
     * Searches depth-first in pre-order, so with duplicate ids the first match wins. list carries
     * the ancestor indices. `list + i` copies it, so sibling branches never share one list. On a
     * match, the entry's own index is appended and the full path is copied into path.
     */
    private fun findSelectPath(
        id: Long,
        source: List<Entry<T>>?,
        path: MutableList<Int>,
        list: MutableList<Int> = mutableListOf()
    ): Boolean {
        if (source == null || source.isEmpty()) {
            return false
        }
        for (i in 0..source.lastIndex) {
            val item = source[i]
            if (item.id == id) {
                list.add(i)
                path.addAll(list)
                return true
            } else if (findSelectPath(id, item.list, path, (list + i).toMutableList())) {
                return true
            }
        }
        return false
    }

    private fun getLevelFirstData(level: Int): List<Entry<T>> {
        var currList: List<Entry<T>> = mDataSource
        // For level 3 this yields the children of the first child of the first top-level entry, or
        // an empty list wherever that chain breaks.
        for (i in 1 until level) {
            currList = currList.firstOrNull()?.list ?: emptyList()
        }
        return currList
    }
}
