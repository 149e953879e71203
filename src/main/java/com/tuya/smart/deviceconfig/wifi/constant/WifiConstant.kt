package com.tuya.smart.deviceconfig.wifi.constant

import com.tuya.smart.deviceconfig.R

/** The signal icon of each signal level (0 weak to 3 strong). */
val RSSI_IMAGE = intArrayOf(
    R.drawable.config_wifi_rssi_1,
    R.drawable.config_wifi_rssi_2,
    R.drawable.config_wifi_rssi_3,
    R.drawable.config_wifi_rssi_4
)
