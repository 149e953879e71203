/*
 * Lists scan results for hotspot selection, followed by one extra trailing row for choosing
 * another network, and reuses WifiChooseAdapter's holder type for both kinds of row.
 * getItemViewType marks the last position as WIFI_OTHER, onCreateViewHolder inflates a different
 * layout for it, and onBindViewHolder skips data binding there. Every row, the extra one included,
 * reports its position through the callback set by setOnItemClickListener.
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

class WifiHotspotChooseAdapter(
    private val mData: List<WifiScanResult>
) : RecyclerView.Adapter<WifiChooseAdapter.ViewHolder>() {

    private var mListener: ((position: Int) -> Unit)? = null

    companion object {
        const val WIFI_REAL = 0
        const val WIFI_OTHER = 1
    }

    override fun getItemCount(): Int {
        // There is one row beyond the data: with 3 results there are 4 rows, and position 3 is the
        // extra row.
        return mData.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiChooseAdapter.ViewHolder {

         return if(viewType == WIFI_REAL) {
             WifiChooseAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.config_wifi_item_wifi_hotspot_choose, parent, false))
         }else {
             WifiChooseAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.config_wifi_item_wifi_hotspot_other, parent, false))
         }
    }

    override fun onBindViewHolder(holder: WifiChooseAdapter.ViewHolder, position: Int) {

        // The last position has no data element, so only earlier rows index mData.
        if(position != itemCount - 1){
            val data = mData[position]

            holder.itemView.findViewById<TextView>(R.id.mTvSSID).text = data.ssid

            holder.itemView.findViewById<ImageView>(R.id.mIvRSSI)
                .setImageResource(RSSI_IMAGE[data.rssiLevel])
        }


        // The extra row reports position mData.size, which has no matching element, so the
        // listener must check for it before indexing the list.
        holder.itemView.setOnClickListener {
            mListener?.invoke(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(position != itemCount - 1) WIFI_REAL else WIFI_OTHER
    }

    fun setOnItemClickListener(listener: (position: Int) -> Unit){
        this.mListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
