/*
 * Renders a second-level string row of the two-level list, showing a select icon on the chosen row
 * together with a white background and the highlight text color. Unlike the holder with the same
 * name in the three-level package, this one shows the icon when the row is selected.
 */
package com.tuya.smart.uispecs.component.multiLevelList.twoLevelList

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

class SecondLevelHolder(itemView: View) : MultiLevelList.LevelHolder<String>(itemView) {
    override fun bindSelectView(data: String?) {
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.VISIBLE

        itemView.findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(Color.WHITE)
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#0D5DF4"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

    override fun bindNotSelectView(data: String?) {
        // INVISIBLE, not GONE, so the row keeps its space for the icon and the text does not move.
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.INVISIBLE

        itemView.findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(Color.parseColor("#F9FBFF"))
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#22242C"))
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }
}
