package com.tuya.smart.deviceconfig.wifi.presenter

import com.tuya.smart.android.mvp.presenter.BasePresenter

/** The AP Wi-Fi page's own presenter; the shared work is in BaseWifiChoosePresenter. */
class WorkWifiChooseAPPresenter : BasePresenter()
