/*
 * Shows a list of business areas in a RecyclerView, optionally followed by a single trailing "add"
 * row. getItemCount and getItemViewType work together so that the extra row exists only when
 * needAdd is true and always sits at index mDataSource.size. updateDataSource replaces the list
 * and redraws every row. onBindViewHolder wires the two registered callbacks to the rows: item
 * clicks pass the clicked BusinessAreaBean, and add clicks pass nothing.
 */
package com.tuya.smart.family.lighting.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.extension.inflate
import com.tuya.smart.family.lighting.extension.invisible
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.visible
import com.tuya.smart.family.lighting.view.ItemView
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity

/**
 * addDesc is the add row's label, devCount turns on the device-count subtitle, and needAdd
 * controls whether the trailing add row exists.
 */
class AddAreaAdapter(
        private val addDesc: String,
        private val devCount: Boolean = false,
        private val needAdd: Boolean = true
) : RecyclerView.Adapter<AddAreaAdapter.ViewHolder>() {

    companion object {
        const val NORMAL = 1
        const val ADD = 2
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * updateDataSource is called again.
     */
    private var mDataSource = mutableListOf<BusinessAreaBean>()

    fun updateDataSource(newDataSource: List<BusinessAreaBean>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        // A full refresh is needed because the add row's divider depends on the total item count,
        // not just on the changed entries.
        notifyDataSetChanged()
    }

    private var mOnAddListener: (() -> Unit)? = null
    fun setOnAddListener(listener: () -> Unit) {
        mOnAddListener = listener
    }

    private var mOnItemClickListener: ((BusinessAreaBean) -> Unit)? = null
    fun setOnItemClickListener(listener: (BusinessAreaBean) -> Unit) {
        mOnItemClickListener = listener
    }

    @CheckIdentity(
            key = "AREA_ADD",
            tag = "AREA_ADD"
    )
    var add: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The add-area view is always inflated and bound for the identity check
        val view = parent.inflate(R.layout.family_item_add_area, false)
        AutoActionProcess.bind(AddAreaAdapter::class.java, view)
        return when (viewType) {
            NORMAL -> ViewHolder(parent.inflate(R.layout.family_item_view, false))
            // Only the ADD type keeps the view inflated above; for NORMAL rows it is discarded.
            ADD -> ViewHolder(view)
            else -> {
                // Only the two types returned by getItemViewType should reach here.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ADD -> {
                holder.itemView.setOnClickListener {
                    mOnAddListener?.invoke()
                }
                holder.itemView.findViewById<TextView>(R.id.tvAdd).text = addDesc
                // A count of 1 means the data list is empty and only the add row is shown, so its
                // top divider is hidden: 0 areas gives count 1 (hidden), and 3 areas gives count 4
                // (visible).
                if (itemCount == 1) {
                    holder.itemView.findViewById<View>(R.id.viewTopDivider).invisible()
                } else {
                    holder.itemView.findViewById<View>(R.id.viewTopDivider).visible()
                }
            }
            NORMAL -> {
                holder.itemView.findViewById<ItemView>(R.id.itemView).apply {
                    setOnClickListener {
                        // Position indexes mDataSource directly because the add row, when present,
                        // comes after every area.
                        mOnItemClickListener?.invoke(mDataSource[position])
                    }
                    title = mDataSource[position].name
                    if (devCount) {
                        // family_device_count is used as a format string and filled with this
                        // area's device count.
                        val string = res2String(R.string.family_device_count)
                        content = String.format(string, mDataSource[position].devCount)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With needAdd and 2 areas, positions 0 and 1 are NORMAL and position 2 is ADD; without
        // needAdd, every position is NORMAL.
        return if (!needAdd || position < mDataSource.size) NORMAL else ADD
    }

    override fun getItemCount(): Int {
        return if (needAdd) mDataSource.size + 1 else mDataSource.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
