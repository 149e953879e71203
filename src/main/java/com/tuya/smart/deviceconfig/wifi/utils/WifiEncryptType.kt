package com.tuya.smart.deviceconfig.wifi.utils

/** The security of a network the app joins. */
enum class WifiEncryptType { OPEN, WEP, PSK }
