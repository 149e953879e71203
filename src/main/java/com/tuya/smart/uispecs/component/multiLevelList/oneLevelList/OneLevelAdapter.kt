/*
 * Creates row holders for a String level adapter that handles only level 1. It inflates the
 * third-level item layout and wraps it in a ThirdLevelHolder, and StringLevelAdapter binds the
 * text.
 */
package com.tuya.smart.uispecs.component.multiLevelList.oneLevelList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.StringLevelAdapter
import com.tuya.smart.uispecs.component.multiLevelList.threeLevelList.ThirdLevelHolder

class OneLevelAdapter(override var context: Context?, level: Int) : StringLevelAdapter(level) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiLevelList.LevelHolder<String> {
        // Only mLevel 1 is handled. Any other level throws IllegalStateException, so this adapter
        // must be built with level 1.
        return when (mLevel) {
            1 -> {
                // attachToRoot is false, so the RecyclerView attaches the row itself.
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.uispecs_widget_multi_level_list_item3,
                    parent,
                    false
                )
                // The holder is built through its (View) constructor.
                ThirdLevelHolder::class.java.getConstructor(View::class.java)
                    .newInstance(itemView) as MultiLevelList.LevelHolder<String>
            }
            else -> {
                throw IllegalStateException()
            }
        }
    }

}
