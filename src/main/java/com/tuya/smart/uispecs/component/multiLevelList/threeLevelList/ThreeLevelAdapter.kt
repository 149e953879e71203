/*
 * Creates view holders for the three-level string list, choosing the holder class and item layout
 * by mLevel. Level 1 reuses FirstLevelHolder from the two-level package, while levels 2 and 3 use
 * this package's holders, each built reflectively through its public View constructor.
 */
package com.tuya.smart.uispecs.component.multiLevelList.threeLevelList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList
import com.tuya.smart.uispecs.component.multiLevelList.help.StringLevelAdapter
import com.tuya.smart.uispecs.component.multiLevelList.twoLevelList.FirstLevelHolder

class ThreeLevelAdapter(override var context: Context?, level: Int) : StringLevelAdapter(level) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MultiLevelList.LevelHolder<String> {
        // Each level inflates its own item layout and builds the matching holder through its (View) constructor
        return when (mLevel) {
            1 -> {
                // The reflective lookup needs a public constructor taking only a View and throws
                // otherwise; attachToRoot is false because the RecyclerView adds the row itself.
                FirstLevelHolder::class.java.getConstructor(View::class.java).newInstance(
                    LayoutInflater.from(parent.context).inflate(R.layout.uispecs_widget_multi_level_list_item1, parent,false))
            }
            2 -> {
                // This is the SecondLevelHolder from this package, whose icon stays hidden, not
                // the two-level one.
                SecondLevelHolder::class.java.getConstructor(View::class.java).newInstance(
                    LayoutInflater.from(parent.context).inflate(R.layout.uispecs_widget_multi_level_list_item2, parent,false))
            }
            // Any level outside 1 to 3 reaches the else branch and throws IllegalStateException
            // when a holder is created.
            3 -> {
                ThirdLevelHolder::class.java.getConstructor(View::class.java).newInstance(
                    LayoutInflater.from(parent.context).inflate(R.layout.uispecs_widget_multi_level_list_item3, parent,false))
            }
            else -> throw IllegalStateException()
        }
    }
}
