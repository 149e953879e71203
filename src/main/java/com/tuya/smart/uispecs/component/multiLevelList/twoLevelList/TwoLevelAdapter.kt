/*
 * Creates view holders for the two-level string list, choosing the holder class and item layout by
 * mLevel. Level 1 uses FirstLevelHolder and level 2 uses SecondLevelHolder, both from this
 * package, and each is built reflectively through its public View constructor.
 */
package com.tuya.smart.uispecs.component.multiLevelList.twoLevelList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.StringLevelAdapter

class TwoLevelAdapter(override var context: Context?, level: Int) : StringLevelAdapter(level) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MultiLevelList.LevelHolder<String> {
        // Each level inflates its own item layout and builds the matching holder through its (View) constructor
        return when (mLevel) {
            1 -> {
                FirstLevelHolder::class.java.getConstructor(View::class.java).newInstance(
                    LayoutInflater.from(parent.context).inflate(R.layout.uispecs_widget_multi_level_list_item1, parent,false))
            }
            2 -> {
                // attachToRoot is false because the RecyclerView attaches rows itself; any level
                // other than 1 or 2 reaches the else branch and throws IllegalStateException.
                SecondLevelHolder::class.java.getConstructor(View::class.java).newInstance(
                    LayoutInflater.from(parent.context).inflate(R.layout.uispecs_widget_multi_level_list_item2, parent,false))
            }
            else -> throw IllegalStateException()
        }
    }
}
