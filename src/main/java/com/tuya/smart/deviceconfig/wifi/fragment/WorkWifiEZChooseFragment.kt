/*
 * Handles Wi-Fi selection for EZ-mode device setup as a chain of callbacks. Confirming requests a
 * token, the token callback connects to the chosen network, and the connected callback opens
 * DeviceWifiBindActivity with the SSID, password, mToken and EZ mode. It then logs the choice and
 * finishes the hosting activity.
 */
package com.tuya.smart.deviceconfig.wifi.fragment

import android.app.Activity

import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiBindActivity
import com.tuya.smart.deviceconfig.wifi.contract.WorkWifiChooseEZContract
import com.tuya.smart.deviceconfig.wifi.ext.finishActivity
import com.tuya.smart.deviceconfig.wifi.presenter.WorkWifiChooseEZPresenter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import kotlinx.android.synthetic.main.config_wifi_fragment_ez.*

class WorkWifiEZChooseFragment : BaseWorkWifiChooseFragment<WorkWifiChooseEZPresenter>(),
    WorkWifiChooseEZContract.View {

    override fun getLayoutId(): Int =
        R.layout.config_wifi_fragment_ez

    override fun getPresenter(): WorkWifiChooseEZPresenter =
        WorkWifiChooseEZPresenter(context!!, this)

    /**
     * 配网模式
     */
    override fun getConfigType(): ConfigModeEnum =
        ConfigModeEnum.EZ

    override fun onConfirmClick() {
        requestToken()
    }

    override fun onGetTokenSuccess(token: String) {
        super.onGetTokenSuccess(token)
        // The connect starts only after a token arrives, so a failed token request never reaches
        // onWifiConnected.
        connectWifi(mChooseAndInputWifiView.ssid, mChooseAndInputWifiView.password)
    }

    override fun onWifiConnected(isConnect: Boolean) {
        DeviceWifiBindActivity.actionConfig(activity as Activity, mChooseAndInputWifiView.ssid, mChooseAndInputWifiView.password, mToken, ConfigModeEnum.EZ)
        ConfigBusinessLogUpdate.getNewConfigBuryInstance().trackUpdateBusinessLog(
            "config_type" to "ez",
            "wifi_ssid" to Wifi.currentSSID(),
            "wifi_type" to if (Wifi.is24G()) "2.4G" else if (Wifi.is245G()) "2.4G/5G" else "5G",
            "wifi_choose_type" to if (isConnect) "app" else "system"
        )
        // Closes the hosting activity once the bind screen has been launched.
        context?.finishActivity()
    }
}
