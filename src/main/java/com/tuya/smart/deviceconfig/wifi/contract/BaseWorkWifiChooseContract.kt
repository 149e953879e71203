package com.tuya.smart.deviceconfig.wifi.contract

/** The Wi-Fi page of the new pairing flow. */
interface BaseWorkWifiChooseContract {
    interface View {
        fun showLoading()

        fun hideLoading()

        fun onGetTokenSuccess(token: String)

        fun onGetTokenFail(reason: String?)
    }

    interface Presenter {
        fun openExplainPage()

        fun requestToken()
    }
}
