/*
 * Runs the SDK's gateway sub-device activator for one gateway and turns each newly activated
 * device into a DeviceScanConfigBean for the view. Devices are de-duplicated by id in
 * mBoundSubDevices, while every success is still forwarded to EzBindDeviceManager. Each new device
 * gets a random rectangle that must not overlap earlier ones. These rectangles are kept in
 * mRectangles, whose size doubles as the found count passed to the view. The activator is created
 * in startScanGWSubDevice, and stop or destroy do nothing before that.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.search

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean
import com.tuya.smart.deviceconfig.ez.presenter.EzBindDeviceManager
import com.tuya.smart.deviceconfig.utils.CacheUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.WidgetUtils
import java.util.Random

class SubDeviceConfigSearchPresenter(
    private val mView: Contract.View,
    val mContext: Context
) : BasePresenter(), Contract.Presenter {
    /**
     * Null until startScanGWSubDevice runs, so the safe-call stop and destroy are no-ops before
     * then.
     */
    private var mGWSubActivator: ITuyaActivator? = null
    // a null entry stands for a device that got no free place on screen
    private val mRectangles = ArrayList<Rect?>()
    /**
     * Keyed by device id, so a device reported again by the activator is not shown a second time.
     */
    private val mBoundSubDevices = HashMap<String, DeviceScanConfigBean>()
    val deviceList = ArrayList<DeviceBean>()

    companion object {
        // Passed to the builder as the activator timeout.
        private const val CONFIG_TIME_OUT = 120L
        // Item height and the height of the placement band, in dp, converted with dp2px in
        // buildRect.
        private const val DEVICE_DISPLAY_HEIGHT = 86
        private const val DEVICE_DISPLAY_RANGE = 300
        // Caps how many entries mRectangles may hold before buildRect stops returning rects; null
        // entries count toward this cap.
        private const val MAX_SHOW_DEVICE = 8
        private const val DEVICE_DISPLAY_WIDTH = 60
        private const val MAX_RECT_ATTEMPTS = 100
    }

    override fun stopScanGWSubDevice() {
        mGWSubActivator?.stop()
    }

    override fun startScanGWSubDevice(gatewayId: String) {
        val builder = TuyaGwSubDevActivatorBuilder()
            .setDevId(gatewayId)
            .setTimeOut(CONFIG_TIME_OUT)
            .setListener(object : ITuyaSmartActivatorListener {
                override fun onError(s1: String, s2: String) {

                }

                override fun onStep(s: String, o: Any) {

                }

                override fun onActiveSuccess(devResp: DeviceBean?) {
                    if (null != devResp) {
                        val deviceId = devResp.devId
                        // showScanResult runs before the id is stored. A repeated id skips display
                        // but still reaches configDevSuccess below.
                        if (!mBoundSubDevices.containsKey(deviceId)) {
                            val bean = DeviceScanConfigBean()
                            bean.deviceType = 8
                            bean.deviceConfigId = devResp.devId
                            bean.deviceConfigName = devResp.name
                            bean.deviceConfigIcon = devResp.iconUrl
                            bean.deviceBean = devResp
                            showScanResult(bean)
                            mBoundSubDevices[deviceId] = bean
                        }
                        EzBindDeviceManager.getInstance().configDevSuccess(devResp)
                    }
                }
            })
        mGWSubActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder)
        mGWSubActivator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mGWSubActivator?.onDestroy()
    }

    private fun showScanResult(configBean: DeviceScanConfigBean) {
        val rect = buildAvailableRect()
        mRectangles.add(rect)
        // The list size after adding is the running total. For example, the third device reports 3
        // whether or not it got a rect.
        mView.showScanResult(configBean, rect, mRectangles.size)
    }

    private fun buildAvailableRect(): Rect? {
        var rec: Rect? = buildRect()
        var attempts = 1
        // Draws random rects until one overlaps no stored rect. A null from buildRect ends the
        // loop, and after MAX_RECT_ATTEMPTS draws the device gets no place (null).
        while (rec != null && intersect(rec)) {
            if (attempts >= MAX_RECT_ATTEMPTS) {
                return null
            }
            rec = buildRect()
            attempts++
        }
        return rec
    }

    private fun buildRect(): Rect? {
        // Returns null once MAX_SHOW_DEVICE entries exist or when the context is not an Activity,
        // so every later device gets no place.
        return if (mContext is Activity && mRectangles.size < MAX_SHOW_DEVICE) {
            val left: Int =
                Random().nextInt(WidgetUtils.getScreenWidth(mContext) - CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH.toFloat()))
            val top: Int =
                Random().nextInt(CacheUtil.dp2px(mContext, (DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT).toFloat()))
            val right: Int = left + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH.toFloat())
            val bottom: Int = top + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT.toFloat())
            Rect(left, top, right, bottom)
        } else {
            null
        }
    }

    private fun intersect(rec: Rect): Boolean {
        for (rect in mRectangles) {
            // Rect.intersect shrinks rec when they overlap, but an overlapping rec is thrown away.
            // Edges that only touch do not count as overlap, and a null entry (a device given no
            // place) overlaps nothing.
            if (rect != null && rec.intersect(rect)) {
                return true
            }
        }
        return false
    }
}
