/*
 * Renders a third-level string row, marking the selected one with a visible check icon and the
 * highlight text color; neither bind method touches the row background, so it stays as the layout
 * defines it.
 */
package com.tuya.smart.uispecs.component.multiLevelList.threeLevelList

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

class ThirdLevelHolder(itemView: View) : MultiLevelList.LevelHolder<String>(itemView) {
    override fun bindSelectView(data: String?) {
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#0D5DF4"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

    override fun bindNotSelectView(data: String?) {
        // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift when the
        // selection changes.
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.INVISIBLE

        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#22242C"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }
}
