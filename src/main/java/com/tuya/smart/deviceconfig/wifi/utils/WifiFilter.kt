/*
 * Predicates over WifiScanResult, each returning true when a network matches its condition.
 * combineFilter joins them with OR and reverseFilter negates one. passwordNotRightFilter reads the
 * saved network list from WifiManager on every call. That manager is fetched from TuyaSdk's
 * application when this object is first touched, so the application must be available by then.
 */
package com.tuya.smart.deviceconfig.wifi.utils

import android.content.Context.WIFI_SERVICE
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.tuya.smart.sdk.TuyaSdk

object WifiFilter {

    /**
     * Never matches; use it where no filtering is wanted.
     */
    val noneFilter: (WifiScanResult) -> Boolean = { false }
    val fiveGFilter: (WifiScanResult) -> Boolean = { it.outOf24GHz }
    val fiveGAndEapFilter: (WifiScanResult) -> Boolean = { it.isSupport5G || it.containsKey(WifiScanResult.Key.EAP) }
    val passwordFilter: (WifiScanResult) -> Boolean = { it.containsKey(WifiScanResult.Key.PSK) || it.containsKey(WifiScanResult.Key.WEP) }
    val notSuitableSSIDFilter: (WifiScanResult) -> Boolean = { TextUtils.isEmpty(it.ssid) }
    /**
     * Matches readings below the low threshold or above the high one; a value equal to either
     * bound does not match.
     */
    val rssiLevelLowFilter: (WifiScanResult) -> Boolean = { it.rssi < DefConstant.RSSI_LOW_THRESHOLD || it.rssi > DefConstant.RSSI_HIGH_THRESHOLD }

    private val mWifiManager: WifiManager =
        TuyaSdk.getApplication().applicationContext.getSystemService(WIFI_SERVICE) as WifiManager

    /**
     * 密码不正确的忽略
     */
    val passwordNotRightFilter: (WifiScanResult) -> Boolean = {Result ->
        var result = false
        mWifiManager.configuredNetworks?.let { list ->
            run netWork@{
                list.forEach {
                    // Saved SSIDs carry surrounding quotes, which are stripped before the compare.
                    // The first saved entry with this SSID and DISABLED status ends the loop with
                    // true; a null saved list gives false.
                    if (Result.ssid == it.SSID.replace("\"","")&&it.status == WifiConfiguration.Status.DISABLED){
                        result = true
                        return@netWork
                    }
                }
            }
        }
        result
    }

    /**
     * Tries the filters in the given order and stops at the first that matches; with no filters it
     * always returns false.
     */
    fun combineFilter(vararg filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean = {
        var result = false
        for (filter in filters) {
            if (filter(it)) {
                result = true
                break
            }
        }
        result
    }

    /**
     * Example: reverseFilter(passwordFilter) matches only networks without PSK or WEP.
     */
    fun reverseFilter(filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean = { !filters(it) }


}
