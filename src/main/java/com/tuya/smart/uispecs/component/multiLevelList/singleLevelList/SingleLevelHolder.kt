/*
 * Styles a single-level row for its selected or unselected state. Both methods set the background,
 * name colour and check-icon visibility before the text, so a recycled row never keeps the look of
 * the other state.
 */
package com.tuya.smart.uispecs.component.multiLevelList.singleLevelList

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

class SingleLevelHolder(itemView: View) : MultiLevelList.LevelHolder<String>(itemView) {
    override fun bindSelectView(data: String?) {
        itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#0D5DF4"))
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

    override fun bindNotSelectView(data: String?) {
        itemView.setBackgroundColor(Color.parseColor("#F9FBFF"))
        itemView.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#22242C"))
        // INVISIBLE rather than GONE keeps the icon's space in the layout while hiding it.
        itemView.findViewById<ImageView>(R.id.ivSelect).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

}
