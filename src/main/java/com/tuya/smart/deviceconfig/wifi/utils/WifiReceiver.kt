/*
 * Broadcast receiver that turns Wi-Fi system broadcasts into calls on one registered listener. It
 * handles four kinds: radio on and off changes, connect and disconnect, supplicant state changes,
 * and scan completion. Each event is logged under TAG before the listener is called. Broadcasts
 * that come before setOnReceiveBroadcastListener are dropped, because mListener is still null.
 * Actions outside these four fall into the empty else branch. DefaultOnReceiveBroadcastListener
 * lets a caller react to only some events.
 */
package com.tuya.smart.deviceconfig.wifi.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import com.tuya.sdk.tuyamesh.utils.L

class WifiReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "WifiReceiver"
    }

    /**
     * One callback for each Wi-Fi event that onReceive tells apart; all are called on whatever
     * thread delivers the broadcast.
     */
    interface OnReceiveBroadcastListener {

        fun onWifiDisabled()

        fun onWifiDisabling()

        fun onWifiEnabling()

        fun onWifiEnabled()

        fun onWifiDisConnected()

        fun onWifiConnected()

        fun onWifiScanResult()

        fun onWifiEnterNewState(newState: SupplicantState)
    }

    /**
     * Empty bodies for every event; it is open so that a subclass overrides only the events it
     * cares about.
     */
    open class DefaultOnReceiveBroadcastListener : OnReceiveBroadcastListener {

        override fun onWifiDisabled() {}

        override fun onWifiDisabling() {}

        override fun onWifiEnabling() {}

        override fun onWifiEnabled() {}

        override fun onWifiDisConnected() {}

        override fun onWifiConnected() {}

        override fun onWifiScanResult() {}

        override fun onWifiEnterNewState(newState: SupplicantState) {}
    }


    /**
     * Holds at most one listener; a later call to setOnReceiveBroadcastListener replaces the
     * earlier one.
     */
    private var mListener: OnReceiveBroadcastListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // WIFI_STATE_UNKNOWN, and any value not listed here, produce no callback.
                when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    WifiManager.WIFI_STATE_DISABLED -> {
                        L.d(TAG, "wifi disabled")
                        mListener?.onWifiDisabled()
                    }
                    WifiManager.WIFI_STATE_DISABLING -> {
                        L.d(TAG, "wifi disabling")
                        mListener?.onWifiDisabling()
                    }
                    WifiManager.WIFI_STATE_ENABLING -> {
                        L.d(TAG, "wifi enabling")
                        mListener?.onWifiEnabling()
                    }
                    WifiManager.WIFI_STATE_ENABLED -> {
                        L.d(TAG, "wifi enabled")
                        mListener?.onWifiEnabled()
                    }
                }
            }
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                when {
                    // Only the final DISCONNECTED and CONNECTED states are reported; in-between
                    // states such as CONNECTING produce no callback.
                    NetworkInfo.State.DISCONNECTED == info.state -> {
                        L.d(TAG, "wifi disconnected")
                        mListener?.onWifiDisConnected()
                    }
                    NetworkInfo.State.CONNECTED == info.state -> {
                        L.d(TAG, "wifi connected")
                        mListener?.onWifiConnected()
                    }
                }
            }
            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                val netNewState =
                    intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
                L.d(TAG, "netNewState: $netNewState")
                // Every supplicant transition is passed on without filtering, so a listener
                // waiting for one stage must check newState itself.
                mListener?.onWifiEnterNewState(netNewState)
            }
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                // Above API level M the update flag is checked; on M and earlier every finished
                // scan is reported.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    val isSuccess =
                        intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    // A false flag means the scan brought no new results, so the listener is not
                    // told.
                    if (isSuccess) {
                        mListener?.onWifiScanResult()
                    }
                } else {
                    mListener?.onWifiScanResult()
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * There is no way to clear the listener back to null; only replacing it is possible.
     */
    fun setOnReceiveBroadcastListener(listener: OnReceiveBroadcastListener) {
        mListener = listener
    }

}
