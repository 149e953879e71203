/*
 * A RecyclerView that lists Wi-Fi scan results held by the shared Wifi object and keeps them
 * current. Each constructor installs a linear layout and an adapter backed by mScanResults, and
 * registers a callback with Wifi. Updates from that callback or from populate replace the list,
 * refresh the adapter and report the new count. Sort type and filter are pushed to Wifi at once
 * and also saved here, so they are reapplied whenever the view's window becomes visible, before
 * the list reloads.
 */
package com.tuya.smart.deviceconfig.wifi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.deviceconfig.wifi.adapter.WifiHotspotChooseAdapter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult
import com.tuya.smart.deviceconfig.wifi.utils.WifiSortType

class WifiHotspotChooseView : RecyclerView {

    private var mOnItemCountChangeListener: ((Int) -> Unit)? = null

    private var mOnItemClickListener: ((WifiScanResult?) -> Unit)? = null

    private val mScanResults = mutableListOf<WifiScanResult>()

    private var mFilter: ((WifiScanResult) -> Boolean)? = null

    private var mSortType: WifiSortType? = null

    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onUpdateScanResult(scanResults: Collection<WifiScanResult>) {
            onScanResultChange(scanResults)
        }
    }

    /**
     * All three constructors repeat the same setup, so a change to one must be copied to the
     * others.
     */
    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context)
        WifiHotspotChooseAdapter(mScanResults).also {
            it.setOnItemClickListener { index ->
                if (index < adapter!!.itemCount - 1) {
                    mOnItemClickListener?.invoke(mScanResults[index])
                } else {
                    Wifi.openWifiSetting()
                    mOnItemClickListener?.invoke(null)
                }
            }
        }.let {
            adapter = it
        }
        setHasFixedSize(true)
        // Registering here keeps the list updated from construction on. Attaching registers again,
        // and detaching removes it.
        Wifi.addWifiCallback(mWifiCallback)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context)
        WifiHotspotChooseAdapter(mScanResults).also {
            it.setOnItemClickListener { index ->
                if (index < adapter!!.itemCount - 1) {
                    mOnItemClickListener?.invoke(mScanResults[index])
                } else {
                    Wifi.openWifiSetting()
                    mOnItemClickListener?.invoke(null)
                }
            }
        }.let {
            adapter = it
        }
        setHasFixedSize(true)
        Wifi.addWifiCallback(mWifiCallback)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        layoutManager = LinearLayoutManager(context)
        WifiHotspotChooseAdapter(mScanResults).also {
            it.setOnItemClickListener { index ->
                if (index < adapter!!.itemCount - 1) {
                    mOnItemClickListener?.invoke(mScanResults[index])
                } else {
                    Wifi.openWifiSetting()
                    mOnItemClickListener?.invoke(null)
                }
            }
        }.let {
            adapter = it
        }
        setHasFixedSize(true)
        Wifi.addWifiCallback(mWifiCallback)
    }

    /**
     * Only a change to VISIBLE reapplies the saved settings to Wifi and then reloads its current
     * results.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            mSortType?.let { Wifi.setSortType(it) }
            mFilter?.let { Wifi.setFilter(it) }
            populate()
        }
    }

    fun setSortType(sortType: WifiSortType) {
        this.mSortType = sortType
        Wifi.setSortType(sortType)
    }

    fun setFilter(filter: (WifiScanResult) -> Boolean) {
        mFilter = filter
        Wifi.setFilter(filter)
    }

    fun populate() {
        onScanResultChange(Wifi.scanResult())
    }

    fun setOnItemClickListener(listener: (WifiScanResult?) -> Unit) {
        mOnItemClickListener = listener
    }

    fun setOnItemCountChangeListener(listener: (Int) -> Unit) {
        mOnItemCountChangeListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor already added this callback, so removing it before adding keeps a second
        // attach from registering it twice.
        Wifi.removeWifiCallback(mWifiCallback)
        Wifi.addWifiCallback(mWifiCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Wifi.removeWifiCallback(mWifiCallback)
    }

    /**
     * The items are copied into the list the adapter reads rather than used in place. The count
     * listener receives the number of scan results, not the adapter's item count, so an empty
     * collection reports 0.
     */
    internal fun onScanResultChange(scanResults: Collection<WifiScanResult>) {
        mScanResults.clear()
        mScanResults.addAll(scanResults)
        adapter?.notifyDataSetChanged()
        mOnItemCountChangeListener?.invoke(scanResults.size)
    }
}
