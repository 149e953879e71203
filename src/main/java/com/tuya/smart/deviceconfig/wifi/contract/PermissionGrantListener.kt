package com.tuya.smart.deviceconfig.wifi.contract

/** A page told that the location permission was granted. */
interface PermissionGrantListener {
    fun onPermissionGrant()
}
