/*
 * Renders a second-level string row of the three-level list, switching background and text color
 * between the selected and unselected states. Both bind methods hide the select icon with GONE, so
 * selection shows only through the colors and the icon takes no space in the row.
 */
package com.tuya.smart.uispecs.component.multiLevelList.threeLevelList

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

class SecondLevelHolder(itemView: View) : MultiLevelList.LevelHolder<String>(itemView) {
    override fun bindSelectView(data: String?) {
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.GONE

        // Selected rows get a white background, the same one the first-level holder uses when
        // selected.
        itemView.findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(Color.WHITE)
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#0D5DF4"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

    override fun bindNotSelectView(data: String?) {
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.GONE

        itemView.findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(Color.parseColor("#F9FBFF"))
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#22242C"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }
}
