/*
 * Shows a fixed list of configuration ways as rows with a title, a description and a hook icon
 * that appears only on the selected entry. Taps are reported as row positions to a callback
 * registered through setOnClickListener. Changing selection flags in the data redraws nothing
 * until the adapter is notified.
 */
package com.tuya.smart.deviceconfig.wifi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.wifi.view.ChangeConfigWayPopupWindow

class ChangeConfigWayAdapter(
    private val mData: List<ChangeConfigWayPopupWindow.ConfigWay>
) : RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    /**
     * Null until setOnClickListener is called, and taps made before then are dropped by the safe
     * call.
     */
    private var mListener: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.config_wifi_change_config_way_item_popup_window, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = mData[position]

        holder.itemView.findViewById<TextView>(R.id.mTvTitle).text = data.title
        holder.itemView.findViewById<TextView>(R.id.mTvDesc).text = data.desc

        // INVISIBLE rather than GONE keeps the icon's space reserved in the row layout, whichever
        // row is selected.
        holder.itemView.findViewById<ImageView>(R.id.mIvHook).visibility = if (data.isSelected) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                // The listener is read at tap time, so one set after binding still receives
                // clicks; the position is the one the row had when it was bound.
                mListener?.invoke(position)
            }
        })

    }

    fun setOnClickListener(listener: (position: Int) -> Unit) {
        this.mListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
