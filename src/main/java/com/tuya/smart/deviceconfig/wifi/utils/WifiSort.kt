/*
 * Reorders a map of scan results in place; NONE leaves it untouched.
 */
package com.tuya.smart.deviceconfig.wifi.utils

/** Orders the scanned networks in place. */
object WifiSort {
    fun sort(type: WifiSortType, results: LinkedHashMap<String, WifiScanResult>) {
        if (type == WifiSortType.RSSI) {
            val sorted = results.values.sortedByDescending { it.level }
            // Clearing and re-putting rebuilds insertion order, strongest first.
            results.clear()
            sorted.forEach { results[it.ssid] = it }
        }
    }
}
