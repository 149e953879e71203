/*
 * Shows a search screen for sub-devices of the gateway whose id arrives as an intent extra,
 * running a ripple animation while SubDeviceConfigSearchPresenter scans. The presenter calls
 * showScanResult for each newly found device, which pins an icon-and-name item at the given
 * rectangle and updates the found-count tip. Pressing complete stops the scan and, if
 * EzBindDeviceManager holds any devices, passes them as JSON to ConnectedDevicesActivity. The
 * gateway id must be read from the intent before startSearchConfig runs, or no scan is started.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean
import com.tuya.smart.deviceconfig.base.view.RippleView
import com.tuya.smart.deviceconfig.ez.presenter.EzBindDeviceManager
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity
import com.tuya.smart.deviceconfig.sub.activity.kotlin.base.DefaultBaseActivityImpl
import com.tuya.smart.deviceconfig.sub.activity.kotlin.help.SubDeviceConfigHelpListActivity
import com.syteno.stencil.utils.ActivityUtils

/**
 * 网关子设备配置
 */

class SubDeviceConfigSearchActivity : DefaultBaseActivityImpl<SubDeviceConfigSearchPresenter>(),
    Contract.View {

    /**
     * Set from the GATEWAY_ID extra; when the caller passed no id it stays null, no scan starts,
     * and the help screen is opened with null.
     */
    private var mGatewayId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.config_activity_sub_device_config_search

    }

    override fun initPresenter() {
        // The activity is passed both as the view and as the context; the presenter only builds
        // rectangles when that context is an Activity.
        mPresenter = SubDeviceConfigSearchPresenter(this@SubDeviceConfigSearchActivity, this)
    }

    override fun initData() {
        getGatewayIdByIntent()
    }

    override fun initTitle() {
        initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
    }

    override fun initView() {
       startSearchConfig()
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.mConfigSeeHelp).setOnClickListener {
            SubDeviceConfigHelpListActivity.actionStart(
                this@SubDeviceConfigSearchActivity,
                mGatewayId
            )
        }

        // Hides itself and stops both the animation and the gateway scan before leaving, so no
        // further devices arrive while the next screen is open.
        findViewById<Button>(R.id.mBtComplete).setOnClickListener {
            findViewById<Button>(R.id.mBtComplete).visibility = View.GONE
            setTitle(R.string.config_nearby_add_device_title)
            stopSearchConfig()
            gotoConnectedDevicesActivity()
        }

        setDisplayLeftFirstIcon(View.OnClickListener {
            finish()
        })
    }

    private fun gotoConnectedDevicesActivity() {
        val mDevList = EzBindDeviceManager.getInstance().devList
        // On a null or empty list nothing is launched, so pressing complete only hides the button,
        // changes the title and stops the scan.
        if (mDevList?.isNotEmpty() == true) {
            val intent = Intent(this, ConnectedDevicesActivity::class.java)
            val selectedJson =
                JSON.toJSONString(mDevList, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullListAsEmpty)
            intent.putExtra("devicelist", selectedJson)
            intent.putExtra("isContinueUpdating", false)
            ActivityUtils.startActivityForResult(
                this@SubDeviceConfigSearchActivity, intent,
                911, 0, true
            )
        }
    }

    override fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int) {
        // A null rect means no free place was found, so no item is drawn and the button, help link
        // and animation keep their state; only the count below is updated.
        rect?.run {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val view = View.inflate(this@SubDeviceConfigSearchActivity, R.layout.config_item_free_device, null)
            val dvIcon: SimpleDraweeView = view.findViewById(R.id.config_scan_img)
            val tvName: TextView = view.findViewById(R.id.config_scan_name)
            if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                dvIcon.setImageURI(configBean.deviceConfigIcon)
            }
            if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                tvName.text = configBean.deviceConfigName
            }

            // Only left and top place the item. For example, a rect at left 120 and top 40 gives
            // margins 130, 40, 10, 0. The item's own wrap-content size sets its extent, not the
            // rect's right or bottom.
            params.setMargins(this.left + 10, this.top, 10, 0)
            findViewById<RelativeLayout>(R.id.mRlRectContainer).addView(view, params)
            // The first placed device reveals the complete button, hides help and stops the
            // ripple; later placed devices set the same state again.
            findViewById<Button>(R.id.mBtComplete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mConfigSeeHelp).visibility = View.GONE
            findViewById<RippleView>(R.id.mRippleView).stopRippleAnimation()
        }
        // totalSize counts every reported device, including those given no place, so the tip can
        // exceed the number of items drawn.
        findViewById<TextView>(R.id.mConfigFreeTip).text = String.format(getString(R.string.config_sub_device_search_config_success_tip), totalSize)
    }

    private fun startSearchConfig() {
        findViewById<RippleView>(R.id.mRippleView).startRippleAnimation()
        // Without a gateway id the ripple runs but the presenter is never asked to scan.
        mGatewayId?.run {
            mPresenter?.startScanGWSubDevice(this)
        }
    }

    private fun stopSearchConfig() {
        findViewById<RippleView>(R.id.mRippleView).stopRippleAnimation()
        mPresenter?.stopScanGWSubDevice()
    }

    private fun getGatewayIdByIntent() {
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"

        /**
         * Launches the screen with the gateway id as an extra; the id may be null.
         */
        fun actionStart(ctx: Context, id: String?) {
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java).apply {
                putExtra(GATEWAY_ID, id)
            }
            ctx.startActivity(intent)
        }
    }
}
