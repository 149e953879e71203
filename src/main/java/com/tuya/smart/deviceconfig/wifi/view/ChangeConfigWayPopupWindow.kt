/*
 * Shows a screen-wide drop-down listing two configuration ways, with titles and descriptions taken
 * from string resources. The list entries are shared with the adapter, so changing their selected
 * flags and notifying the adapter redraws the choice. A tap in the list updates selectedIndex,
 * passes the index to the listener set through setOnClickListener, and dismisses the window that
 * show created.
 */
package com.tuya.smart.deviceconfig.wifi.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.wifi.adapter.ChangeConfigWayAdapter
import com.tuya.smart.deviceconfig.wifi.ext.dp2px
import com.tuya.smart.deviceconfig.wifi.ext.getScreenWidth
import com.tuya.smart.deviceconfig.wifi.ext.res2String

class ChangeConfigWayPopupWindow(
    val context: Context,
    defaultIndex: Int = DEFAULT_INDEX
) {

    private var mListener: ((Int) -> Unit)? = null

    private val mRootView = View.inflate(
        context,
        R.layout.config_wifi_change_config_way_popup_window,
        null
    )
    private val mConfigWays = mutableListOf<ConfigWay>()
    private val mAdapter = ChangeConfigWayAdapter(mConfigWays)

    private var mPopupWindow: PopupWindow? = null

    /**
     * Valid only as 0 or 1, since just two entries exist; any other value throws
     * IndexOutOfBoundsException here or in init. The setter clears the old entry's flag before
     * marking the new one.
     */
    var selectedIndex = defaultIndex
        set(value) {
            mConfigWays[field].isSelected = false
            mConfigWays[value].isSelected = true
            mAdapter.notifyDataSetChanged()
            field = value
        }

    init {
        mConfigWays.apply {
            add(
                ConfigWay(
                    R.string.config_wifi_ez_title.res2String(context),
                    R.string.config_wifi_ez_desc.res2String(context),
                    false
                )
            )
            add(
                ConfigWay(
                    R.string.config_wifi_ap_title.res2String(context),
                    R.string.config_wifi_ap_desc.res2String(context),
                    false
                )
            )
        }
        // Marked directly because the property initializer does not run the setter.
        mConfigWays[selectedIndex].isSelected = true
        mRootView.findViewById<RecyclerView>(R.id.mRvChangeConfigWay).let {
            it.layoutManager = LinearLayoutManager(context)
        }
        mRootView.findViewById<RecyclerView>(R.id.mRvChangeConfigWay).let {
            it.adapter = mAdapter
        }
        mAdapter.setOnClickListener {
            selectedIndex = it
            mListener?.invoke(it)
            mPopupWindow?.dismiss()
        }
    }

    fun show(anchor: View) {
        // Zero specs mean UNSPECIFIED, so the list reports its full content height before any
        // window exists.
        mRootView.measure(0, 0)
        val width = context.getScreenWidth()
        // The window height is the list's measured height plus 50 converted through dp2px, leaving
        // room beyond the rows.
        val height = mRootView.findViewById<RecyclerView>(R.id.mRvChangeConfigWay).measuredHeight +
                50.dp2px(context)
        // Each call builds a new PopupWindow and stores it, so the click handler dismisses the
        // latest one. Being focusable and outside-touchable with a transparent background lets a
        // tap outside close it.
        mPopupWindow = PopupWindow(width, height).also {
            it.contentView = mRootView
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Placed directly below the anchor, shifted 5 dp to the left.
            it.showAsDropDown(anchor, (-5).dp2px(context), 0)
        }
    }

    fun setOnClickListener(listener: (Int) -> Unit) {
        mListener = listener
    }

    data class ConfigWay(
        val title: String,
        val desc: String,
        var isSelected: Boolean
    )

    companion object {

        private const val DEFAULT_INDEX = 0

    }

}
