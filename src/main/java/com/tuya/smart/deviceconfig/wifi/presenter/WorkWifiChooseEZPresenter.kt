package com.tuya.smart.deviceconfig.wifi.presenter

import android.content.Context
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.wifi.contract.WorkWifiChooseEZContract

/** The EZ Wi-Fi page's own presenter; the shared work is in BaseWifiChoosePresenter. */
class WorkWifiChooseEZPresenter(val mContext: Context, val mView: WorkWifiChooseEZContract.View) : BasePresenter(mContext)
