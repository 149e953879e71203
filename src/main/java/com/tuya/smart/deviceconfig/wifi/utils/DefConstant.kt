package com.tuya.smart.deviceconfig.wifi.utils

/** Limits of the Wi-Fi pages. */
object DefConstant {
    /** Device hotspots weaker than this (dBm) are not offered. */
    const val RSSI_LOW_THRESHOLD = -85

    /** Readings above this (dBm) are not real signals. */
    const val RSSI_HIGH_THRESHOLD = 0
}
