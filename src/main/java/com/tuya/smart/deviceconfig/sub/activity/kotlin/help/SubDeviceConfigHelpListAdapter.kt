/*
 * RecyclerView adapter that shows each DeviceTypeBean as an icon loaded from its URI plus its
 * name, and reports taps by position through one callback. It reads the caller's list directly
 * instead of a copy, so the caller must call notifyDataSetChanged after changing that list.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean

class SubDeviceConfigHelpListAdapter(private val mDataSource: List<DeviceTypeBean>) :
    RecyclerView.Adapter<SubDeviceConfigHelpListAdapter.ViewHolder>() {
    private var mOnItemClickListener: ((Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.config_item_device_config_help, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDataSource[position]
        // The ViewHolder keeps no view references, so both views are looked up again on every
        // bind.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon).setImageURI(bean.icon)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.name
        // A new listener is set on every bind, capturing that bind's position. Taps do nothing
        // while no callback is set.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return mDataSource.size
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        mOnItemClickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
