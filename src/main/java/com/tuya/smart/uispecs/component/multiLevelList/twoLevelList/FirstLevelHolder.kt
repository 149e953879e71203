/*
 * Renders a first-level string row, used by both the two-level and the three-level adapters. A
 * selected row shows a marker view, a white background and the highlight text color; otherwise the
 * marker is hidden and the row takes a tinted background.
 */
package com.tuya.smart.uispecs.component.multiLevelList.twoLevelList

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

class FirstLevelHolder(itemView: View) : MultiLevelList.LevelHolder<String>(itemView) {
    override fun bindSelectView(data: String?) {
        itemView.findViewById<View>(R.id.viewSelect).visibility = View.VISIBLE

        itemView.findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(Color.WHITE)
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#0D5DF4"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

    override fun bindNotSelectView(data: String?) {
        // INVISIBLE keeps the marker's space, so the name stays in place when the selection
        // toggles.
        itemView.findViewById<View>(R.id.viewSelect).visibility = View.INVISIBLE

        itemView.findViewById<LinearLayout>(R.id.llRoot)
            .setBackgroundColor(Color.parseColor("#EDF0F7"))
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#22242C"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

}
