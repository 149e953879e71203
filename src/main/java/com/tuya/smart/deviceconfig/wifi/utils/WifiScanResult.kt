package com.tuya.smart.deviceconfig.wifi.utils

import android.net.wifi.WifiManager

/**
 * One Wi-Fi network seen by the phone's scans: its name, security and signal, and the bands
 * (2.4 GHz / 5 GHz) it was seen on.
 */
class WifiScanResult(val ssid: String, val capabilities: String?) {
    enum class Key { PSK, WEP, EAP }

    private var seen24G = false
    private var seen5G = false

    /** The frequency of the last result seen; each one adds its band. */
    var frequency: Int = 0
        set(value) {
            field = value
            if (value in 2401..2499) seen24G = true
            if (value in 4901..5899) seen5G = true
        }

    /** The signal level in dBm. */
    var level: Int = 0

    val rssi: Int
        get() = level

    /** The signal in four steps, 0 (weak) to 3 (strong). */
    val rssiLevel: Int
        get() = WifiManager.calculateSignalLevel(level, 4)

    /** Seen on 5 GHz only. */
    val outOf24GHz: Boolean
        get() = seen5G && !seen24G

    val isSupport5G: Boolean
        get() = seen5G

    fun is5G(): Boolean = seen5G && !seen24G

    fun is24G(): Boolean = seen24G && !seen5G

    fun is245G(): Boolean = seen24G && seen5G

    fun containsKey(key: Key): Boolean = capabilities?.contains(key.name) ?: false

    fun isOpenWifi(): Boolean = Key.values().none { containsKey(it) }

    override fun toString(): String = ssid
}
