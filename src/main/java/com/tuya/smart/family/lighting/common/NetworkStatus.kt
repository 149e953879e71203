package com.tuya.smart.family.lighting.common

/**
 * State of one request behind a LiveData: none yet, running, done or failed. FAIL carries the
 * message of the last failure in msg.
 */
enum class NetworkStatus {
    NONE,
    LOADING,
    SUCCESS,
    FAIL;

    var msg: String? = null
}
