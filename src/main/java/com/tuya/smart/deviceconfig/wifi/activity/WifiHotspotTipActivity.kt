/*
 * Guides the user onto a device hotspot before AP-mode pairing, then hands the token, SSID and
 * password it was started with to DeviceWifiBindActivity. Pressing next either opens a sheet of
 * scanned hotspots, when Wifi.hasSuitableWifi is true, or sends the user to system Wi-Fi settings
 * and sets mChangeWifi so that onRestart checks the network on return. Connection results come
 * back through mWifiCallback, which is added to Wifi in initEvent and removed in both openNextPage
 * and onDestroy. Each path forward ends in openNextPage, which also finishes this activity.
 */
package com.tuya.smart.deviceconfig.wifi.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.sdk.tuyamesh.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.sub.activity.kotlin.base.DefaultBaseActivityImpl
import com.tuya.smart.deviceconfig.utils.BindDeviceUtils
import com.tuya.smart.deviceconfig.wifi.ext.getSuitableAPList
import com.tuya.smart.deviceconfig.wifi.utils.Progress
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.deviceconfig.wifi.utils.WifiFilter
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult
import com.tuya.smart.deviceconfig.wifi.utils.WifiSortType
import com.tuya.smart.deviceconfig.wifi.view.ActionSheet
import com.tuya.smart.deviceconfig.wifi.view.WifiHotspotChooseView
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.adapter.RecycleViewDivider
import com.syteno.stencil.adapter.TextAdapter
import com.syteno.stencil.component.webview.config.GlobalConfig
import kotlinx.android.synthetic.main.config_wifi_activity_wifi_hotspot_tip.*

class WifiHotspotTipActivity : DefaultBaseActivityImpl<BasePresenter>() {

    // Pairing token and home-network credentials taken from the launching intent; initData falls
    // back to empty strings when an extra is absent, so openNextPage never passes null.
    private var mToken = ""
    private var mSSID = ""
    private var mPassword = ""
    // Set only when the user is sent to system Wi-Fi settings; onRestart clears it before
    // checking, so the SSID check runs once per trip.
    private var mChangeWifi = false
    private var mSelectedSSID: String? = null

    companion object {
        /**
         * The extra keys here must match the ones read back in initData.
         */
        fun actionStart(context: Context, token: String, ssid: String, password: String) {
            val intent = Intent(context, WifiHotspotTipActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", password)
            context.startActivity(intent)
        }
    }

    // Both outcomes hide the full-page loader that showHotspot displays before connecting, and
    // both log a success flag under the same event key.
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiConnectSuccess(ssid: String) {
            // openNextPage finishes the activity, but the logging and loader dismissal below still
            // run within this call.
            openNextPage()
            ConfigBusinessLogUpdate.getNewConfigBuryInstance().trackUpdateBusinessLog(
                "hotspot_ssid" to ssid,
                "hotspot_is_suitable" to (BindDeviceUtils.isSuitableAP(this@WifiHotspotTipActivity, ssid)),
                "is_hotpot_connect_success" to true
            )
            ConfigBusinessLogUpdate.getNewConfigBuryInstance().eventMapUpdateBusinessLog(
                "08df1fa818836fac7d9f27ab6f50818f",
                "is_success" to true
            )
            L.d("WifiReceiver", "onWifiConnectSuccess $ssid")
            Progress.hideLoadingViewFullPage()
        }

        override fun onWifiConnectFail(ssid: String) {
            ToastUtil.showToast(
                this@WifiHotspotTipActivity,
                R.string.config_wifi_connect_failed
            )
            ConfigBusinessLogUpdate.getNewConfigBuryInstance().eventMapUpdateBusinessLog(
                "08df1fa818836fac7d9f27ab6f50818f",
                "is_success" to false
            )
            L.d("WifiReceiver", "onWifiConnectFail $ssid")
            Progress.hideLoadingViewFullPage()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.config_wifi_activity_wifi_hotspot_tip
    }

    // Runs with the intent that started the activity via actionStart.
    override fun initData() {
        mToken = intent.getStringExtra("token") ?: ""
        mSSID = intent.getStringExtra("ssid") ?: ""
        mPassword = intent.getStringExtra("password") ?: ""
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayLeftFirstIcon(View.OnClickListener {
            finish()
        })
        hideTitleBarLine()
    }

    override fun initView() {
        // The list shows the getSuitableAPList entries as plain text rows, separated by a vertical
        // divider.
        mRvSSID.layoutManager = LinearLayoutManager(this)
        val adapter = TextAdapter<String>(this)
        adapter.layoutResId = R.layout.config_item_wifi_list_layout2
        adapter.setData(getSuitableAPList())
        mRvSSID.adapter = adapter
        mRvSSID.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.config_item_recycle_line))
        mBtNext.setOnClickListener {
            // If a suitable hotspot is already in the scan results, the user picks it in a sheet;
            // otherwise they must join one by hand in system settings, and the flag makes
            // onRestart verify the result.
            if (Wifi.hasSuitableWifi()) {
                showHotspot()
            } else {
                Wifi.openWifiSetting()
                mChangeWifi = true

            }

        }
        mTvConfirm.setOnClickListener {
            // Continues without any SSID check; checkSSID reveals this button after a return from
            // settings when AP mode is not detected.
            openNextPage()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Only a return from the Wi-Fi settings page triggers the check, not every restart.
        if (mChangeWifi) {
            mChangeWifi = false
            checkSSID()
        }
    }

    override fun initEvent() {
        // Wifi is initialised with the application context before the callback is added.
        Wifi.init(application)
        Wifi.addWifiCallback(mWifiCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        Wifi.removeWifiCallback(mWifiCallback)
    }

    // An empty current SSID leaves the screen as it was. A non-empty one moves on at once if
    // BindDeviceUtils reports AP mode; otherwise the confirm button appears and next is relabelled
    // reconnect, so the user can retry or continue anyway.
    private fun checkSSID() {
        val result = Wifi.currentSSID()
        if (!TextUtils.isEmpty(result)) {
            if (BindDeviceUtils.isAPMode(GlobalConfig.context)) {
                openNextPage()
            } else {
                mTvConfirm.visibility = View.VISIBLE
                mBtNext.setText(
                    getString(R.string.config_reconnect)
                )
            }

        }
    }

    // Opens a bottom sheet of scanned networks, sorted by RSSI and filtered by the combination of
    // the unsuitable-SSID and low-signal filters.
    private fun showHotspot() {
        val actionView =
            View.inflate(this, R.layout.config_wifi_hotspot_item, null)
        val dialogFragment = ActionSheet(this)
        dialogFragment.setContentView(actionView)
        dialogFragment.show()
        val chooseView: WifiHotspotChooseView =
            actionView.findViewById(R.id.mChooseView)
        chooseView.setSortType(WifiSortType.RSSI)
        chooseView.setFilter(WifiFilter.combineFilter(
            WifiFilter.notSuitableSSIDFilter, WifiFilter.rssiLevelLowFilter
        ))
        chooseView.populate()
        chooseView.setOnItemClickListener {
            dialogFragment.dismiss()
            it?.let {
                // Picking a network other than the current one starts a connection under a
                // full-page loader that mWifiCallback later hides; picking the network already
                // joined moves straight on.
                if (Wifi.currentSSID() != it.ssid) {
                    Progress.showLoadingViewFullPage(chooseView.context)
                    Wifi.connectWifi(it.ssid)
                } else {
                    openNextPage()
                }
                ConfigBusinessLogUpdate.getNewConfigBuryInstance()
                    .trackUpdateBusinessLog("click_scanned_hotspot_ssid" to true)
                mSelectedSSID = it.ssid
            }
        }
    }

    // Binding always runs in ConfigModeEnum.AP with the home-network SSID and password, not the
    // hotspot name; the Wi-Fi callback is removed before the activity finishes.
    fun openNextPage() {
        DeviceWifiBindActivity.actionConfig(
            this,
            mSSID,
            mPassword,
            mToken,
            ConfigModeEnum.AP
        )
        Wifi.removeWifiCallback(mWifiCallback)
        finish()
    }
}
