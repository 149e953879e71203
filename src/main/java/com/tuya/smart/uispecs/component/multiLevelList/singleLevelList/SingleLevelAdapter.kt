/*
 * Creates row holders for the single-level list. For level 1 it inflates the single-level item
 * layout and builds a SingleLevelHolder through its View constructor, and StringLevelAdapter binds
 * the text.
 */
package com.tuya.smart.uispecs.component.multiLevelList.singleLevelList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.StringLevelAdapter

class SingleLevelAdapter(override var context: Context?, level: Int) : StringLevelAdapter(level) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiLevelList.LevelHolder<String> {
        // Any level other than 1 throws IllegalStateException.
        return when (mLevel) {
            1 -> {
                // attachToRoot is false, so the RecyclerView adds the row itself.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.uispecs_widget_single_level_list_item, parent, false)
                // The holder is built through its (View) constructor.
                SingleLevelHolder::class.java.getConstructor(View::class.java).newInstance(itemView) as MultiLevelList.LevelHolder<String>
            }
            else -> throw IllegalStateException()
        }
    }

}
