package com.tuya.smart.deviceconfig.wifi.contract

/** The EZ Wi-Fi page of the new pairing flow. */
interface WorkWifiChooseEZContract {
    interface View : BaseWorkWifiChooseContract.View
}
