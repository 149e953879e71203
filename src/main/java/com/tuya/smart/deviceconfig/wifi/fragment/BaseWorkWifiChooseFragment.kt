/*
 * Shows the screen where the user picks a Wi-Fi network and enters its password before a device is
 * configured. Lifecycle hooks connect the fragment to the Wifi helper: the helper is initialised
 * on attach, and the shared mWifiCallback is registered in onStart and removed in onStop and
 * onDestroy. The SSID field is filled from the current connection, from WifiChooseActivity via
 * onActivityResult, or from callback events, always through setSSID. After each change,
 * checkConfirmButton decides whether the confirm button is enabled, based on config type and
 * password length. Subclasses supply the layout, presenter, config type and the confirm and
 * connected actions, and token requests go through BaseWifiChoosePresenter.
 */
package com.tuya.smart.deviceconfig.wifi.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity
import com.tuya.smart.deviceconfig.wifi.contract.BaseWorkWifiChooseContract
import com.tuya.smart.deviceconfig.wifi.contract.PermissionGrantListener
import com.tuya.smart.deviceconfig.wifi.ext.application
import com.tuya.smart.deviceconfig.wifi.ext.decryptSpString
import com.tuya.smart.deviceconfig.wifi.ext.res2String
import com.tuya.smart.deviceconfig.wifi.presenter.BaseWifiChoosePresenter
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.deviceconfig.wifi.utils.WifiEncryptType
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

abstract class BaseWorkWifiChooseFragment<T : BasePresenter> : Fragment(), PermissionGrantListener, BaseWorkWifiChooseContract.View {

    companion object {
        const val TAG = "BaseWorkWifiChooseFragment"

        /**
         * Request code sent by openWifiChoosePage and matched in onActivityResult; results with
         * any other code are ignored there.
         */
        const val REQUEST_OPEN_WIFI_CHOOSE = 0x01

        /**
         * For secured networks, a password shorter than this keeps the confirm button disabled in
         * both EZ and AP mode; a 7-character password disables it and 8 characters enable it.
         */
        const val MIN_WIFI_PASSWORD_LEN = 8
        /**
         * Upper limits checked when confirm is clicked: a 59-character password in AP mode, or in
         * EZ mode with the next constant, shows the length dialog instead of calling
         * onConfirmClick.
         */
        const val MAX_AP_PASSWORD_LEN = 58
        const val MAX_EZ_PASSWORD_LEN = 58

        const val AES_KEY = "YOUR_AES_KEY_16B"
    }

    /**
     * Built in onCreateView; requestToken goes through it, and it reports back via
     * onGetTokenSuccess or onGetTokenFail.
     */
    protected var mBasePresenter: BaseWorkWifiChooseContract.Presenter? = null

    /**
     * Guards showOpenWifiDialog so that repeated onResume calls while Wi-Fi is off do not stack
     * dialogs; either dialog button resets it.
     */
    private var mIsOpenWifiDialogShowing = false
    /**
     * Set only by onGetTokenSuccess, so it stays null until a token request succeeds.
     */
    protected var mToken: String? = null

    protected var mPresenter: T? = null

    private var mConnectWifi = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onStart registers the callback and before onViewCreated reads currentSSID.
        Wifi.init(application)
    }

    override fun onStart() {
        super.onStart()
        Wifi.addWifiCallback(mWifiCallback)
    }

    override fun onStop() {
        super.onStop()
        Wifi.removeWifiCallback(mWifiCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both presenters are created before the layout is inflated, so the init steps in
        // onViewCreated can already use them.
        mPresenter = getPresenter()
        mBasePresenter = BaseWifiChoosePresenter(context!!, this)

        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: initData fills the SSID and cached password, initEvent then wires
        // listeners on the same view, and checkConfirmButton runs last so it sees the filled
        // values.
        initData()
        initEvent()
        initView()
        checkPassword(Wifi.currentSSID())
        checkConfirmButton()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from system settings with Wi-Fi still off
        // prompts the user again.
        checkWifiEnable()
    }


    open fun initView() {}

    /**
     * Reloads the SSID once permission is granted, because currentSSID may not have been readable
     * before.
     */
    override fun onPermissionGrant() {
        setSSID()
    }

    open fun onWifiConnectFailed() {

    }

    override fun showLoading() {
        view!!.findViewById<LoadingButton>(R.id.mTvConfirm).setLoading(true)
    }

    override fun hideLoading() {
        view!!.findViewById<LoadingButton>(R.id.mTvConfirm).setLoading(false)
    }

    /**
     * An empty SSID leaves the fields untouched and only checks whether Wi-Fi is off. Otherwise
     * the password is cleared first, so a previous network's password is not kept when the new
     * network has no cached one.
     */
    protected open fun setSSID(ssid: String = Wifi.currentSSID()) {
        if (ssid.isNotEmpty() && view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView) != null) {
            view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).setSsid(ssid)
            view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).setPassword("")

            // Restore the password saved for this network, if any
            val passwordCache: String = ("TY_WIFI_PASSWD" + ssid).decryptSpString(AES_KEY)

            if (passwordCache.isNotEmpty())
               view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).setPassword(passwordCache)

            checkConfirmButton()
        } else {
            checkWifiEnable()
        }
    }


    abstract fun getConfigType(): ConfigModeEnum

    /**
     * If the phone is already on the target SSID, no connection is attempted and
     * onWifiConnected(false) is called at once; otherwise the result arrives later through
     * mWifiCallback. An empty password selects OPEN and any other password selects WEP.
     */
    protected fun connectWifi(ssid: String, password: String) {
        val curSSID: String = Wifi.currentSSID()

        if (curSSID != ssid) {
            showLoading()
            if (password.isEmpty()) {
                Wifi.connectWifi(ssid, password, WifiEncryptType.OPEN)
            } else {
                Wifi.connectWifi(ssid, password, WifiEncryptType.WEP)
            }

            mConnectWifi = ssid
        } else {
            onWifiConnected(false)
        }
    }



    /**
     * Called with true from the Wifi success callback, and with false from connectWifi when no
     * network switch was needed.
     */
    abstract fun onWifiConnected(isConnect: Boolean = true)

    protected fun openWifiChoosePage() {
        startActivityForResult(Intent(context, WifiChooseActivity::class.java),
                REQUEST_OPEN_WIFI_CHOOSE)
    }

    /**
     * The loading state is cleared by onGetTokenFail; onGetTokenSuccess here only stores the
     * token.
     */
    protected fun requestToken() {
        showLoading()
        mBasePresenter?.requestToken()
    }

    open fun initData() {
        setSSID()
    }

    open fun initEvent() {
        view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).setOnChangeWifiListener {
            openWifiChoosePage()
        }

        view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).setOnPasswordChangeListener {
            checkConfirmButton()
        }

        // The password length is checked against the current mode's maximum before onConfirmClick
        // runs; modes other than EZ and AP skip the check.
        view!!.findViewById<LoadingButton>(R.id.mTvConfirm).setOnClickListener {
            val inputPasswordView: WifiChooseAndInputPasswordView = view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView)
                closeKeyboard()
            if (getConfigType() == ConfigModeEnum.EZ && inputPasswordView.getPassword().length > MAX_EZ_PASSWORD_LEN
                || getConfigType() == ConfigModeEnum.AP && inputPasswordView.getPassword().length > MAX_AP_PASSWORD_LEN) {
                requestCheckPwdLength()
            } else {
                onConfirmClick()
            }


        }
    }

    override fun onGetTokenSuccess(token: String) {
        mToken = token
    }

    override fun onGetTokenFail(reason: String?) {
        hideLoading()
    }

    abstract fun getPresenter(): T

    abstract fun onConfirmClick()

    /**
     * LayoutId.
     */
    abstract fun getLayoutId(): Int

    /**
     * Only an OK result with a non-empty SSID extra is applied, so a cancel or missing data keeps
     * the current selection. Password input is then disabled for networks that Wifi reports as
     * open and enabled for all others.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_OPEN_WIFI_CHOOSE && resultCode == Activity.RESULT_OK) {
            val ssid = data?.getStringExtra("Result_Wifi_Choose")
            if (!ssid.isNullOrEmpty()) {
                setSSID(ssid)
                if (Wifi.isOpenWifi(ssid)) {
                    view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).disableInputPassword()
                } else {
                    view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).enableInputPassword()
                }
            }
        }
    }

    override fun onDestroy() {
        Wifi.removeWifiCallback(mWifiCallback)
        super.onDestroy()
    }

    /**
     * Open networks always enable the button. A secured network enables it only in EZ or AP mode
     * with at least MIN_WIFI_PASSWORD_LEN characters: EZ with a 10-character password enables it,
     * while any other mode disables it.
     */
    private fun checkConfirmButton() {
        val isOpenWifi = Wifi.isOpenWifi(view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).getSsid())
        if (isOpenWifi) {
            view!!.findViewById<LoadingButton>(R.id.mTvConfirm).isEnabled = true
        } else {

            if (getConfigType() == ConfigModeEnum.EZ && view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).getPassword().length >= MIN_WIFI_PASSWORD_LEN) {
                view!!.findViewById<LoadingButton>(R.id.mTvConfirm).isEnabled = true
            } else {
                view!!.findViewById<LoadingButton>(R.id.mTvConfirm).isEnabled = getConfigType() == ConfigModeEnum.AP &&
                    view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).getPassword().length >= MIN_WIFI_PASSWORD_LEN
            }
        }
    }

    /**
     * A single instance, so the object added in onStart is the same one removed in onStop and
     * onDestroy.
     */
    private val mWifiCallback: Wifi.WifiCallback = object : Wifi.WifiCallback {
        override fun onUpdateScanResult(scanResults: Collection<WifiScanResult>) {
            super.onUpdateScanResult(scanResults)
        }


        override fun onWifiConnectSuccess(ssid: String) {
            onWifiConnected(true)
        }


        // On failure the loading state stops, the user sees a dialog, and the fields go back to
        // the SSID the phone is actually connected to.
        override fun onWifiConnectFail(ssid: String) {
            hideLoading()
            showWifiConnectFailDialog()
            setSSID()
        }

        // Keeps the displayed SSID in step with the phone's current network.
        override fun onWifiChanged(ssid: String) {
            setSSID(ssid)
        }
    }

    private fun showWifiConnectFailDialog() {
        context?.let {
            FamilyDialogUtils.showConfirmAndCancelDialog(it, "", R.string.config_wifi_connect_fail_tip.res2String(it), FamilyDialogUtils.ConfirmListener { })
        }
    }

    /**
     * Both modes use one format string; only the limit filled in differs, and both constants are
     * 58.
     */
    private fun requestCheckPwdLength() {
        var tip =
            if (getConfigType() == ConfigModeEnum.AP)
                String.format(R.string.ty_config_dev_pwd_length_over_access.res2String(context!!), MAX_AP_PASSWORD_LEN)
            else
                String.format(R.string.ty_config_dev_pwd_length_over_access.res2String(context!!), MAX_EZ_PASSWORD_LEN)

        FamilyDialogUtils.showConfirmAndCancelDialog(activity!!,
            getString(R.string.ty_simple_confirm_title),
            tip, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                }

                override fun onCancelClick() {
                }
            })
    }

    /**
     * For open networks the password is emptied and the whole choose-and-input view is disabled.
     */
    private fun checkPassword(ssid: String) {
        if (Wifi.isOpenWifi(ssid)) {
            view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).setPassword("")
            view!!.findViewById<WifiChooseAndInputPasswordView>(R.id.mChooseAndInputWifiView).isEnabled = false
        }
    }


    private fun checkWifiEnable() {
        if (!Wifi.isEnabled)  {
            showOpenWifiDialog()
        }
    }

    /**
     * Confirm opens the system Wi-Fi settings; either button clears the flag so a later resume can
     * show the dialog again.
     */
    private fun showOpenWifiDialog() {
        if (!mIsOpenWifiDialogShowing) {
            mIsOpenWifiDialogShowing = true
            FamilyDialogUtils.showConfirmDialog(context, getString(R.string.ty_simple_confirm_title),
                getString(R.string.ty_ez_current_no_wifi),
                getString(R.string.ty_ap_connect_go),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        Wifi.openWifiSetting()
                        mIsOpenWifiDialogShowing = false
                    }

                    override fun onCancelClick() {
                        mIsOpenWifiDialogShowing = false
                    }

                })
        }
    }

    private fun closeKeyboard() {
        val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.getWindow()?.decorView?.getWindowToken(), 0)
    }
}
