/*
 * Runs the device discovery and provisioning flows of the add-device screen for the current home:
 * gateway LAN search, BLE scan, EZ Wi-Fi pairing, gateway sub-device pairing and two token-based
 * auto-config flows. Every flow reports back to the presenter's handler through resultSuccess or
 * resultError with one of the companion codes. Each flow keeps its activator, searcher or service
 * in a field, so that a later stop call, or stopAllScan, can reach it. Flows that need a config
 * token first request one through getDevConfigToken and start only inside its success callback; EZ
 * pairing caches that token. Gateway product lookups add entries to a shared list that callers
 * read after the SCAN_GW_GET_GW_INFO_* codes arrive.
 */
package com.tuya.smart.deviceconfig.auto.model

import android.content.Context
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.ble.api.BleConfigService
import com.tuya.smart.ble.api.OnScanListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean
import com.tuya.smart.deviceconfig.base.bean.ProductInfoBean
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.IGwSearchListener
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher
import com.tuya.smart.home.sdk.builder.ActivatorBuilder
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.ToastUtil

/**
 * Not thread-confined: its fields are written from SDK and network callbacks as well as from the
 * caller. A start method called twice overwrites the stored reference, so only the latest
 * activator can be stopped.
 */
class FreeScanFragmentModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler) {

    companion object {
        /**
         * Passed to setTimeOut of the sub-device and EZ builders; the two auto-config builders get
         * no timeout from this model.
         */
        const val CONFIG_TIME_OUT = 120L
        /**
         * Result codes handed to resultSuccess/resultError. Receivers branch on the value, so each
         * code must stay distinct from the rest.
         */
        const val SCAN_GW_DEVICE_SUCCESS = 0x111
        const val SCAN_GW_GET_GW_INFO_FAIL = 0x112
        const val SCAN_GW_GET_GW_INFO_SUCCESS = 0x113

        const val CONFIG_EZ_SUCCESS = 0x0001
        const val CONFIG_GW_SUB_DEVICE_SUCCESS = 0x0011
        const val CONFIG_FREE_PWD_DEVICE_SUCCESS = 0x1111
        const val CONFIG_GW_ROUTER_DEVICE_SUCCESS = 0x11111

        const val SCAN_BLUE_TOOTH_DEVICE_SUCCESS = 0x111111

        const val GET_PRODUCT_NAME_SUCCESS = 0x1111111
        const val GET_PRODUCT_NAME_FAIL = 0x1111112

        /**
         * Tested against DeviceBean.devAttribute with a bitwise and. For example, devAttribute 9
         * (binary 1001) matches both masks, while 8 matches only GW_ROUTER_MASK.
         */
        const val FREE_PWD_MASK = 0x1L
        const val GW_ROUTER_MASK = 0x8L
    }

    private val mBusiness by lazy { ConfigBusiness() }

    /**
     * Resolved once, on first use, and falls back to 0 when no family service is found. Unlike
     * onDevFind, it won't follow a later home switch.
     */
    private val mHomeId by lazy {
        val familyService: AbsFamilyService? = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name)
        familyService?.currentHomeId ?: 0L
    }

    private var mEZConfigActivator: ITuyaActivator? = null

    private var mFreePwdActivator: ITuyaActivator? = null

    private var mGatewayRouterActivator: ITuyaActivator? = null

    private var mGWSubActivator: ITuyaActivator? = null

    private var mGwSearcher: ITuyaGwSearcher? = null

    /**
     * Keyed by gwId, so a gateway reported again replaces its earlier entry.
     */
    private val mHgwBeanMap = HashMap<String, HgwBean>()

    private var mBleConfigService: BleConfigService? = null

    private var mEZToken: ActiveTokenBean? = null

    /**
     * Grows on every requestGwInfo reply, whether the lookup succeeds or fails. gwInfoBeanList
     * returns this same instance.
     */
    private val mGwInfoBeanList = ArrayList<GwInfoBean>()

    val gwInfoBeanList : ArrayList<GwInfoBean>
        get() = mGwInfoBeanList

    /**
     * 配网网关子设备
     */
    fun startConfigGWSubDevice(gatewayId: String) {
        // Sub-devices are found through the given gateway, and each hit is reported as type 8 with
        // no token.
        val tuyaGwSubDevActivatorBuilder = TuyaGwSubDevActivatorBuilder()
                .setDevId(gatewayId)
                .setTimeOut(CONFIG_TIME_OUT)
                .setListener(object : DefaultSyteNoActivatorListener() {
                    override fun onActiveSuccess(devResp: DeviceBean?) {
                        resultSuccess(CONFIG_GW_SUB_DEVICE_SUCCESS, toDeviceScanConfigBean(devResp, 8, null))
                    }
                })
        val activator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(tuyaGwSubDevActivatorBuilder)
        activator.start()
        // Kept so stopConfigGWSubDevice and stopAllScan can stop it.
        mGWSubActivator = activator
    }

    fun stopConfigGWSubDevice() {
        mGWSubActivator?.stop()
    }

    /**
     * 开始扫描网关
     */
    fun startScanGWDevice() {
        // The searcher only reports through the registered listener; stopScanGWDevice detaches
        // that listener.
        val gwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher()
        gwSearcher.registerGwSearchListener(object : IGwSearchListener {
            override fun onDevFind(hgwBean: HgwBean?) {
                val mFamilyServiceImpl: AbsFamilyService? = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name)
                // The home id is looked up again on every hit, so this filter follows the home
                // that is current at that moment.
                val homeId = mFamilyServiceImpl?.currentHomeId ?: 0L
                val devList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
                // skip gateways that are already part of the current home
                devList.forEach {
                    if (it.devId == hgwBean?.gwId) {
                        // A non-local return from the inline forEach: it leaves onDevFind, so an
                        // already-bound gateway is neither stored nor reported.
                        return
                    }
                }
                hgwBean?.let {
                    mHgwBeanMap[it.gwId] = it
                    resultSuccess(SCAN_GW_DEVICE_SUCCESS, it)
                }
            }
        })
        mGwSearcher = gwSearcher
    }

    private fun stopScanGWDevice() {
        mGwSearcher?.unRegisterGwSearchListener()
    }

    fun requestGwInfo(hgwBean: HgwBean) {
        // Uses the gateway's productKey as its id, and the product lookup is keyed on that same
        // value.
        val bean = GwInfoBean()
        bean.id = hgwBean.productKey
        bean.hgwBean = hgwBean
        mBusiness.getProductInfo(hgwBean.productKey, null, null, object : Business.ResultListener<ProductInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse, productInfoBean: ProductInfoBean?, apiName: String?) {
                // The bean is still added, without name or icon, so the list holds every queried
                // gateway.
                mGwInfoBeanList.add(bean)
                resultError(SCAN_GW_GET_GW_INFO_FAIL, bizResponse.errorCode, bizResponse.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse, productInfoBean: ProductInfoBean?, apiName: String?) {
                productInfoBean?.let {
                    bean.icon = it.icon
                    bean.name = it.name
                }
                mGwInfoBeanList.add(bean)
                // No payload is sent; receivers read gwInfoBeanList instead.
                resultSuccess(SCAN_GW_GET_GW_INFO_SUCCESS, null)
            }
        })
    }

    /**
     * 配网免密设备
     */
    fun startConfigFreePWDDevice() {
        // Stops here when there is no home id or the home has no devices. If devices exist but
        // none match, an empty id list still goes on to the token request.
        val deviceIds = getFreePWDDeviceIds() ?: return
        getDevConfigToken {
            // The activator token is the region string, the token and the secret joined with no
            // separator.
            val builder = TuyaAutoConfigActivatorBuilder().setContext(mContext).setDevIds(deviceIds)
                    .setToken(TuyaSmartNetWork.getRegion() + it.token + it.secret)
                    .setListener(object : DefaultSyteNoActivatorListener() {
                        override fun onActiveSuccess(devResp: DeviceBean?) {
                            // A null devResp sends a null payload here, while the other flows send
                            // an empty DeviceScanConfigBean.
                            resultSuccess(CONFIG_FREE_PWD_DEVICE_SUCCESS, devResp?.let { device -> toDeviceScanConfigBean(device, 1, it) })
                        }
                    })
            val activator = TuyaHomeSdk.getActivatorInstance().newAutoConfigDevActivator(builder)
            activator.start()
            mFreePwdActivator = activator
        }
    }

    private fun stopConfigFreePWDDevice() {
        if (mFreePwdActivator != null) {
            mFreePwdActivator?.stop()
        }
    }

    /**
     * Collects the ids of online home devices whose devAttribute has the FREE_PWD_MASK bit set. It
     * returns null rather than an empty list when the home or its device list is missing.
     */
    private fun getFreePWDDeviceIds(): List<String>? {
        if (mHomeId == 0L) {
            return null
        }
        val deviceIdList = arrayListOf<String>()
        val bizDevList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId)
        if (bizDevList != null && bizDevList.size > 0) {
            bizDevList.forEach {
                if (it.devAttribute and FREE_PWD_MASK > 0 && it.isOnline!!) {
                    deviceIdList.add(it.devId)
                }
            }
        } else {
            return null
        }
        return deviceIdList
    }

    fun startConfigGatewayRouterDevice() {
        val deviceIds = getGatewayRouterDeviceIds() ?: return
        getDevConfigToken {
            // Builds the token string the same way as the free-password flow, but this builder
            // goes to newGatewayRouterDevActivator.
            val builder = TuyaAutoConfigActivatorBuilder().setContext(mContext).setDevIds(deviceIds)
                    .setToken(TuyaSmartNetWork.getRegion() + it.token + it.secret)
                    .setListener(object : DefaultSyteNoActivatorListener() {
                        override fun onActiveSuccess(devResp: DeviceBean?) {
                            // Zigbee sub-devices reported by a gateway router are typed 8, like
                            // gateway sub-devices; everything else, including a null devResp, is
                            // typed 1.
                            if(devResp !=null && devResp.isZigBeeSubDev) {
                                resultSuccess(CONFIG_GW_ROUTER_DEVICE_SUCCESS, toDeviceScanConfigBean(devResp, 8, it))
                            }else{
                                resultSuccess(CONFIG_GW_ROUTER_DEVICE_SUCCESS, toDeviceScanConfigBean(devResp, 1, it))
                            }
                        }
                    })
            val activator = TuyaHomeSdk.getActivatorInstance().newGatewayRouterDevActivator(builder)
            activator.start()
            mGatewayRouterActivator = activator
        }
    }

    private fun stopConfigGatewayRouterDevice() {
        if (mGatewayRouterActivator != null) {
            mGatewayRouterActivator?.stop()
        }
    }

    /**
     * Same rules as getFreePWDDeviceIds, applied to the GW_ROUTER_MASK bit. For example, an online
     * device with devAttribute 8 is included, and one with 1 is not.
     */
    private fun getGatewayRouterDeviceIds(): List<String>? {
        if (mHomeId == 0L) {
            return null
        }
        val deviceIdList = arrayListOf<String>()
        val bizDevList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId)
        if (bizDevList !=null && bizDevList.size > 0) {
            bizDevList.forEach {
                if (it.devAttribute and GW_ROUTER_MASK > 0 && it.isOnline!!) {
                    deviceIdList.add(it.devId)
                }
            }
        } else {
            return null
        }
        return deviceIdList
    }

    fun startConfigEZDevice(ssid: String, password: String) {
        // After the first successful token request, later calls reuse the cached token and skip
        // the network round trip.
        mEZToken?.let {
            realStartConfigEZDevice(ssid, password)
        } ?: let {
            getDevConfigToken {
                mEZToken = it
                realStartConfigEZDevice(ssid, password)
            }
        }
    }

    private fun realStartConfigEZDevice(ssid: String, pwd: String) {
        // Holds the activator returned by newEZWifiConfigDevActivator. Its token string reads
        // mEZToken, which startConfigEZDevice has set before this point.
        val builder = TuyaHomeSdk.getActivatorInstance()
                .newEZWifiConfigDevActivator(ActivatorBuilder()
                        .setSsid(ssid)
                        .setContext(mContext)
                        .setPassword(pwd)
                        .setTimeOut(CONFIG_TIME_OUT)
                        .setToken(TuyaSmartNetWork.getRegion() + mEZToken?.token + mEZToken?.secret)
                        .setListener(object : DefaultSyteNoActivatorListener() {
                            override fun onActiveSuccess(devResp: DeviceBean?) {
                                // mEZToken is read when activation succeeds and attached to the
                                // result bean.
                                resultSuccess(CONFIG_EZ_SUCCESS, toDeviceScanConfigBean(devResp, 1, mEZToken))
                            }

                        }))
        builder.start()
        mEZConfigActivator = builder
    }

    fun stopConfigEZDevice() {
        mEZConfigActivator?.stop()
    }

    fun startScanBlueTooth(clear: Boolean) {
        // Looks up the BLE service on every call. The clear flag is passed straight to
        // startLeScan.
        val bleConfigService = MicroServiceManager.getInstance().findServiceByInterface(BleConfigService::class.java.name) as BleConfigService
        bleConfigService.startLeScan(clear, object : DefaultOnScanListener() {
            override fun onNewDevice(bean: ScanDeviceBean?) {
                resultSuccess(SCAN_BLUE_TOOTH_DEVICE_SUCCESS, bean)
            }

        })
        mBleConfigService = bleConfigService
    }

    fun stopScanBlueTooth() {
        mBleConfigService?.stopLeScan()
    }

    fun getProductName(bean: DeviceScanConfigBean, productId: String?, uuid: String?, mac: String?) {
        mBusiness.getProductInfo(productId, uuid, mac, object : Business.ResultListener<ProductInfoBean> {
            // Success with no product info still reports success, and the bean keeps its existing
            // name and icon.
            override fun onSuccess(err: BusinessResponse?, productInfoBean: ProductInfoBean?, msg: String?) {
                productInfoBean?.let {
                    bean.deviceConfigName = it.name
                    bean.deviceConfigIcon = it.icon
                }
                resultSuccess(GET_PRODUCT_NAME_SUCCESS, bean)
            }

            override fun onFailure(err: BusinessResponse?, productInfoBean: ProductInfoBean?, msg: String?) {
                // Failure also reports GET_PRODUCT_NAME_SUCCESS with the bean unchanged, so the
                // receiver handles both outcomes the same way.
                resultSuccess(GET_PRODUCT_NAME_SUCCESS, bean)
            }
        })
    }

    fun reset(tokens: MutableList<String>, devIds: MutableList<String>) {
        mBusiness.resetDevice(tokens, devIds)
    }

    /**
     * The only caller of the private stop methods. Each stop is a null-safe call, so flows that
     * never started are skipped.
     */
    fun stopAllScan() {
        stopConfigEZDevice()
        stopConfigFreePWDDevice()
        stopConfigGatewayRouterDevice()
        stopConfigGWSubDevice()
        stopScanGWDevice()
        stopScanBlueTooth()
    }


    /**
     * On failure it only shows a toast, and a null bean on success skips the action too. In both
     * cases the dependent flow never starts and no result code is sent.
     */
    fun getDevConfigToken(action: ((ActiveTokenBean) -> Unit)? = null) {
        mBusiness.createDevConfigToken(object : Business.ResultListener<ActiveTokenBean> {
            override fun onFailure(err: BusinessResponse?, bean: ActiveTokenBean?, msg: String?) {
                ToastUtil.shortToast(mContext, err?.errorMsg)
            }

            override fun onSuccess(err: BusinessResponse?, bean: ActiveTokenBean?, msg: String?) {
                bean?.let { action?.invoke(it) }
            }
        })
    }

    /**
     * A null devResp yields a bean with no fields set, so deviceType stays at its default instead
     * of taking type. Type 1 is used for Wi-Fi/auto-config devices and 8 for gateway sub-devices.
     */
    fun toDeviceScanConfigBean(devResp: DeviceBean?, type: Int, tokenBean: ActiveTokenBean? = null): DeviceScanConfigBean {
        val bean = DeviceScanConfigBean()
        devResp?.let {
            bean.deviceType = type
            bean.deviceConfigId = it.devId
            bean.deviceConfigName = it.name
            bean.deviceConfigIcon = it.iconUrl
            bean.activeTokenBean = tokenBean
            bean.deviceBean = it
        }
        return bean
    }

    override fun onDestroy() {
        // Releases only mBusiness; stopping activators, searches and scans is left to stopAllScan.
        mBusiness.onDestroy()
    }

    /**
     * No-op base, so each anonymous listener overrides only onActiveSuccess; errors and steps from
     * the activators are ignored.
     */
    open class DefaultSyteNoActivatorListener : ITuyaSmartActivatorListener {
        override fun onError(errorCode: String, errorMsg: String) {

        }

        override fun onActiveSuccess(devResp: DeviceBean?) {

        }

        override fun onStep(step: String, data: Any) {

        }
    }

    /**
     * No-op base for the BLE scan, so startScanBlueTooth overrides only onNewDevice; the scan
     * start, stop and over events go unused.
     */
    open class DefaultOnScanListener : OnScanListener {
        override fun onNewDevice(bean: ScanDeviceBean?) {

        }

        override fun onScanStop() {

        }

        override fun onScanOver() {

        }

        override fun onScanStart() {

        }

    }
}
