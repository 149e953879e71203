/*
 * Renders scan results as rows showing the SSID, the frequency, a signal-strength icon and a lock
 * icon. The tapped row's position goes to a callback set through setOnClickListener. The list is
 * held as given, so the caller maps the reported position back into that same list.
 */
package com.tuya.smart.deviceconfig.wifi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.wifi.constant.RSSI_IMAGE
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult

class WifiChooseAdapter(
    private val mData: List<WifiScanResult>
) : RecyclerView.Adapter<WifiChooseAdapter.ViewHolder>() {

    private var mListener: ((position: Int)->Unit)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.config_wifi_item_wifi_choose, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = mData[position]

        holder.itemView.findViewById<TextView>(R.id.mTvSSID).text = data.ssid
        holder.itemView.findViewById<TextView>(R.id.mTvFreq).text = data.frequency.toString()
        // rssiLevel is used directly as an index into RSSI_IMAGE, so it must lie within that
        // table's bounds or binding throws.
        holder.itemView.findViewById<ImageView>(R.id.mIvRSSI).setImageResource(RSSI_IMAGE[data.rssiLevel])
        // The lock is shown for every network that isOpenWifi reports as not open.
        holder.itemView.findViewById<ImageView>(R.id.mIvLock).visibility = if(data.isOpenWifi()) View.INVISIBLE else View.VISIBLE

        holder.itemView.setOnClickListener {
            mListener?.invoke(position)
        }
    }

    fun setOnClickListener(listener: ((position: Int)->Unit)){
        this.mListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
