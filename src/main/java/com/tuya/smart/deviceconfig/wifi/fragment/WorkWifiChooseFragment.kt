/*
 * Handles Wi-Fi selection for AP-mode device setup. Confirming checks the chosen SSID: a 5 GHz
 * network first gets a warning dialog, and otherwise the SSID and password are stored in
 * ConfigConstant and handed to the base connectWifi. The outcome comes back through
 * onWifiConnected or onWifiConnectFailed. Both log a business event, and a successful connect then
 * either opens a help URL or starts DeviceWifiConfigActivity. initEvent registers a layout
 * listener that clears focus once the keyboard closes, and onDestroyView removes it. The help
 * label gets a clickable span that asks the presenter to open an explanation page.
 */
package com.tuya.smart.deviceconfig.wifi.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver

import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate
import com.tuya.smart.deviceconfig.constant.ConfigConstant
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiConfigActivity
import com.tuya.smart.deviceconfig.wifi.ext.res2String
import com.tuya.smart.deviceconfig.wifi.presenter.WorkWifiChooseAPPresenter
import com.tuya.smart.deviceconfig.wifi.utils.UrlUtil
import com.tuya.smart.deviceconfig.wifi.utils.Wifi
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.config_wifi_fragment_ap.*

class WorkWifiChooseFragment : BaseWorkWifiChooseFragment<WorkWifiChooseAPPresenter>() {

    // Stops a second 5 GHz warning from stacking on the first; it is set before the dialog shows
    // and cleared only by the dialog's dismiss listener.
    private var m5GDialogShow = false

    // The view and listener are kept together so that onDestroyView can unregister the exact
    // listener from the same view tree observer.
    private var mRootView: View? = null
    private var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getLayoutId(): Int =
        R.layout.config_wifi_fragment_ap

    override fun getPresenter() =
        WorkWifiChooseAPPresenter()

    /**
     * 配网模式
     */
    override fun getConfigType(): ConfigModeEnum =
        ConfigModeEnum.AP

    override fun onConfirmClick() {
        val ssid = mChooseAndInputWifiView.ssid
        // With an empty SSID, confirming does nothing.
        if (ssid.isEmpty()) return

        if (Wifi.is5G(ssid)) {
            show5GWarnDialog()
        } else {
            connectWifi()
        }
    }

    override fun initView() {
        val helpText = mTvHelp.text.toString() + getString(R.string.config_wifi_set_router_help)
        val url_index = mTvHelp.text.toString().length
        // The span starts where the original label ended and stops before the added trailing
        // space, so only the appended help string is clickable; for example, a 10-char label plus
        // a 6-char help string makes a 17-char text with a span over 10..16.
        val spanStr = SpannableString(helpText.trim() + " ")
        spanStr.setSpan(ClickText(), url_index,
            spanStr.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // ClickableSpan.onClick only fires with LinkMovementMethod, and the transparent highlight
        // hides the tap tint.
        mTvHelp.movementMethod = LinkMovementMethod.getInstance()
        mTvHelp.highlightColor = Color.TRANSPARENT
        mTvHelp.text = spanStr
    }

    override fun onWifiConnectFailed() {
        ConfigBusinessLogUpdate.getNewConfigBuryInstance().eventMapUpdateBusinessLog("08df1fa818836fac7d9f27ab6f50818f", "is_success" to false)
    }

    override fun onWifiConnected(isConnect: Boolean) {
        ConfigBusinessLogUpdate.getNewConfigBuryInstance().eventMapUpdateBusinessLog("08df1fa818836fac7d9f27ab6f50818f", "is_success" to true)
        // wifi_type comes from ConfigConstant.currentSsid, which connectWifi() sets before
        // connecting: "2.4G", then "2.4G/5G" for mixed, and "5G" otherwise.
        ConfigBusinessLogUpdate.getNewConfigBuryInstance().startUpdateBusinessLog("665e093a5c9544a07e2d21b33b504658", "wifi_ssid" to mChooseAndInputWifiView.ssid, "wifi_type" to if (Wifi.is24G(ConfigConstant.currentSsid)) "2.4G" else if (Wifi.is245G(ConfigConstant.currentSsid)) "2.4G/5G" else "5G")
        // If the phone is still on 5 GHz, a help URL opens instead: the AP one when the device's
        // link modes contain 2, else the EZ one.
        if (Wifi.is5G()) {
            val deviceBean = ConfigConstant.deviceTypeBean
            if (deviceBean.linkModes.contains(2)) {
                UrlUtil.gotoHelpUrl(activity as Activity, deviceBean.display?.apHelpUrl)
            } else {
                UrlUtil.gotoHelpUrl(activity as Activity, deviceBean.display?.ezHelpUrl)
            }
        } else {
            DeviceWifiConfigActivity.actionStart(activity as Activity, mChooseAndInputWifiView.ssid, mChooseAndInputWifiView.password)
        }
        hideLoading()
    }

    override fun initEvent() {
        super.initEvent()

        // If the fragment is detached, no listener is registered and both fields stay null.
        val activity = activity ?: return
        val window = activity.window
        val rootView: View = window.decorView.findViewById(android.R.id.content)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // This runs on every layout pass of the content view; once the keyboard is gone, it
            // drops focus from whichever view holds it.
            if (!isKeyboardShown(rootView)) {
                activity.currentFocus?.clearFocus()
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        mRootView = rootView
        mGlobalLayoutListener = listener
    }

    override fun onDestroyView() {
        // The listener is removed before super, so it does not outlive the fragment's view.
        mGlobalLayoutListener?.let { mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        mGlobalLayoutListener = null
        mRootView = null
        super.onDestroyView()
    }

    // Treats a gap of more than 100dp below the visible frame as the soft keyboard.
    fun isKeyboardShown(rootView: View): Boolean {
        val SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100

        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        // The gap is in pixels and the threshold is in dp, so it is scaled by density; at density
        // 3.0, a gap over 300 px counts as a shown keyboard.
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density
    }


    private fun show5GWarnDialog() {
        if (m5GDialogShow) return
        // With no context the method returns before the flag is set, so a later confirm can still
        // show the dialog.
        val ctx = context ?: return
        m5GDialogShow = true
        FamilyDialogUtils.showConfirmAndCancelDialog(ctx, "",
            R.string.config_wifi_5g_warn.res2String(ctx),
            R.string.config_wifi_switch.res2String(ctx),
            R.string.config_wifi_continue.res2String(ctx),
            object : BooleanConfirmAndCancelListener {
                // Confirm ("switch") opens the Wi-Fi chooser, and cancel ("continue") connects
                // anyway on the 5 GHz network.
                override fun onConfirm(result: Any?): Boolean {
                    openWifiChoosePage()
                    return true
                }

                override fun onCancel(result: Any?): Boolean {
                    connectWifi()
                    return true
                }
            }).apply {
            // Any dismissal, whether by button or otherwise, re-enables the warning.
            setOnDismissListener {
                m5GDialogShow = false
            }
        }
    }

    private fun connectWifi() {
        val ssid = mChooseAndInputWifiView.ssid
        val pass = mChooseAndInputWifiView.password
        // Saved globally so that onWifiConnected can classify the band of this SSID for logging.
        ConfigConstant.currentSsid = ssid
        ConfigConstant.currentPass = pass
        connectWifi(ssid, pass)
    }

    inner class ClickText: ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Shows the link in the primary blue and removes the default underline.
            ds.color = resources.getColor(R.color.personal_color_primary_blue)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // With no presenter, the click does nothing.
            mBasePresenter?.openExplainPage()
        }
    }
}
