package com.tuya.smart.deviceconfig.wifi.utils

/** How the scanned networks are ordered. */
enum class WifiSortType { NONE, RSSI }
