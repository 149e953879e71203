/*
 * Runs a device-discovery screen. It starts and stops several scans in FreeScanFragmentModel: a
 * gateway LAN scan, gateway sub-device config, two MQTT-driven configs, EZ Wi-Fi config and
 * Bluetooth. The model reports back as Messages on the handler inherited from the base presenter.
 * handleMessage dedupes each result into the inherited mScanedDevBeans and passes new ones to
 * showScanResult, which runs on a private HandlerThread, picks a random screen Rect that overlaps
 * no earlier marker, and posts bean and Rect to the view on the UI thread. initHandler must run
 * before any result arrives, and onDestroy resets the last configured device and quits that
 * thread.
 */
package com.tuya.smart.deviceconfig.auto.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.auto.fragment.FreeScanFragment;
import com.tuya.smart.deviceconfig.auto.model.FreeScanFragmentModel;
import com.tuya.smart.deviceconfig.auto.view.IScanDeviceView;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;
import com.tuya.smart.deviceconfig.utils.CacheUtil;
import com.tuya.smart.deviceconfig.utils.NetUtil;
import com.tuya.smart.deviceconfig.utils.PermissionUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.WidgetUtils;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.BluetoothUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FreeScanFragmentPresenter extends FreeScanConfigPresenter {

    /**
     * Request code for the location runtime permission and for the app-details settings screen
     * opened by notifyUserToReOpenLocation.
     */
    public static final int CODE_FOR_LOCATION_PERMISSION = 222;
    /**
     * Request code used when requestGPSLocation opens the system location settings.
     */
    public static final int PRIVATE_CODE = 221;
    /**
     * Request code used by requestBluetoothPermission for the enable-Bluetooth prompt.
     */
    public static final int REQUEST_OPEN_BLUETOOTH = 223;
    //申请连接wifi
    public static final int REQUEST_LINK_WIFI_RESULT = 224;
    /**
     * Help types accepted by gotoScanConfigTipsHelp; each selects one URL field of the common
     * config.
     */
    public static final String TY_ACTIVATOR_COMMON_METHOD = "ty_activator_common_method";
    public static final String TY_ACTIVATOR_SEARCH_WIFI_DEVICES = "ty_activator_search_wifi_devices";
    public static final String TY_ACTIVATOR_SERACH_FAILUER_HELP = "ty_activator_search_failure_help";

    /**
     * Background handler that places and shows markers; null until initHandler runs, and
     * showScanResult posts to it.
     */
    private Handler handler;
    private HandlerThread myHandlerThread;

    /**
     * Rects already given to shown devices, in placement order; may hold null entries when
     * placement gave up, which intersect skips.
     */
    private List<Rect> mDeviceRects;

    private IScanDeviceView mView;
    private FreeScanFragmentModel mScanModel;

    private Context mContext;
    private FreeScanFragment mFragment;

    /**
     * Marker size in dp used by buildRect; tops are drawn within a fixed 300 dp band, so from 0 up
     * to 214 dp.
     */
    private static final int deviceDisplayHeight = 86;
    private static final int deviceDisplayWidth = 60;
    private static final int deviceDisplayRange = 300;
    /**
     * Guard flags that stop the start methods from relaunching a running scan; stopScan clears all
     * four.
     */
    private boolean isScanningBlueDev;
    private boolean isScanningGWDevice;
    private boolean isScanningGWSubDev;
    private boolean isScanDevByMqtt;

    /**
     * Return codes of checkBluetooth: -1 no BLE support, 1 off, 2 on (and 0 when there is no
     * context).
     */
    private static final int MESH_BLUETOOTH_NULL = -1;
    private static final int MESH_BLUETOOTH_CLOSE = 1;
    public static final int MESH_BLUETOOTH_OPEN = 2;

    /**
     * Cached results of the last permission checks; they start true and requestWifiPermission
     * reads them to pick which prompt to show.
     */
    private boolean isBluetoothOpen = true;
    private boolean isGpsOpen = true;
    private boolean isWifiLocationOpen = true;

    /**
     * Credentials from the last startScanEZWifiDev call; updateWifiInfo persists them once an EZ
     * device is found.
     */
    private String mWifiSsid;
    private String mWifiPass;

    /**
     * Passed to the model only on the first Bluetooth scan, then cleared.
     */
    private boolean isFirstScanBlue = true;

    /**
     * Pending auto-stop task on the inherited handler; kept so a new scan can cancel the old one.
     */
    private Runnable mBlueScanTimer;

    /**
     * Maps a mesh group bean's config id to its product name; a present key means a group bean
     * exists that later together-mode devices can be merged into.
     */
    private Map<String, String> productNameList = new HashMap<>();

    /**
     * Config ids of gateway sub-devices bound during this scan, removed later by removeDevices.
     */
    private List<String> bindedGatewaySubDevs = new ArrayList<>();

    /**
     * The model gets the inherited handler, so every model result comes back through
     * handleMessage.
     */
    public FreeScanFragmentPresenter(Context context, FreeScanFragment fragment, IScanDeviceView view) {
        super(context, view);
        mContext = context;
        mView = view;
        mFragment = fragment;
        mScanModel = new FreeScanFragmentModel(context, mHandler);
        mDeviceRects = new ArrayList<>();
    }

    /**
     * Every msg.obj is cast to Result, and every message, handled here or not, is passed on to the
     * base presenter, whose answer is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // The model then fetches gateway info; success and failure both end in deviceFound,
            // which rebuilds from the model's full list.
            case FreeScanFragmentModel.SCAN_GW_DEVICE_SUCCESS:
                //扫码发现网关类黑点
                mScanModel.requestGwInfo((HgwBean) result.getObj());
                break;
            case FreeScanFragmentModel.SCAN_GW_GET_GW_INFO_FAIL:
            case FreeScanFragmentModel.SCAN_GW_GET_GW_INFO_SUCCESS:
                //网关信息请求结束
                deviceFound();
                break;
            case FreeScanFragmentModel.CONFIG_FREE_PWD_DEVICE_SUCCESS:
                //扫码发现离网类黑点
                onConfigFreePWDDeviceSuccess(result);
                break;
            case FreeScanFragmentModel.CONFIG_GW_ROUTER_DEVICE_SUCCESS:
                onConfigGatewayRouterDeviceSuccess(result);
                break;
            case FreeScanFragmentModel.CONFIG_GW_SUB_DEVICE_SUCCESS:
                //扫码发现zigbee设备信息
                onConfigGWSubDeviceSuccess(result);
                break;
            case FreeScanFragmentModel.CONFIG_EZ_SUCCESS:
                //易联模式
                onConfigEZSuccess(result);
                break;
            case FreeScanFragmentModel.SCAN_BLUE_TOOTH_DEVICE_SUCCESS:
                //扫描蓝牙设备
                onScanBlueToothDeviceSuccess(result);
                break;
            case FreeScanFragmentModel.GET_PRODUCT_NAME_SUCCESS:
                //获取产品名称成功
                onGetProductNameSuccess(result);
                break;
            case FreeScanFragmentModel.GET_PRODUCT_NAME_FAIL:
                onGetProductNameFail(result);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Only mesh group beans (type 5) record their looked-up name, which later merged devices
     * reuse; every bean is then shown.
     */
    private void onGetProductNameSuccess(Result result) {
        DeviceScanConfigBean bean = (DeviceScanConfigBean) result.getObj();
        if (bean.getDeviceType() == 5) {
            productNameList.put(bean.getDeviceConfigId(), bean.getDeviceConfigName());
        }
        showScanResult(bean);


    }

    /**
     * On lookup failure the bean is still shown, with the name it was given at scan time.
     */
    private void onGetProductNameFail(Result result) {
        DeviceScanConfigBean bean = (DeviceScanConfigBean) result.getObj();
        showScanResult(bean);
    }

    /**
     * Turns one Bluetooth advert into a shown bean. Single-BLE providers give type 2 (single
     * config) or 6; a mesh single config gives type 4. Together-mode mesh devices are grouped: the
     * first one with a given key makes a new group bean, and later ones append their data to it.
     * Example: if a second device finds its group's id in productNameList, its data is appended,
     * and the name is formatted with the product name and count 2.
     */
    private void onScanBlueToothDeviceSuccess(Result result) {
        ScanDeviceBean deviceBean = (ScanDeviceBean) result.obj;
        if (deviceBean == null)
            return;
        // containDevice, from the base presenter, filters adverts whose id is already listed.
        if (!containDevice(deviceBean.getId())) {


            DeviceScanConfigBean bean = new DeviceScanConfigBean();
            bean.setDeviceConfigId(deviceBean.getId());
            bean.setDeviceConfigName(deviceBean.getName());
            if (deviceBean.getProviderName().equals(BleConfigType.PROVIDER_SINGLE_BLE.getType())) {
                if (TextUtils.equals(deviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_SINGLE.getType())) {
                    bean.setDeviceType(2);
                } else {
                    bean.setDeviceType(6);
                }

                // A blank name, or the text "null" in any case, gets a default display name.
                if (TextUtils.isEmpty(bean.getDeviceConfigName()) || TextUtils.equals("NULL", bean.getDeviceConfigName().toUpperCase())) {
                    bean.setDeviceConfigName("New Device");
                }
                // The bean is listed now but reaches the view only when the model answers the
                // product-name request with success or failure.
                mScanedDevBeans.add(bean);
                mScanModel.getProductName(bean, deviceBean.getProductId(), deviceBean.getUuid(), deviceBean.getMac());
            } else if (deviceBean.getProviderName().equals(BleConfigType.PROVIDER_MESH.getType())) {
                if (deviceBean.getConfigType().equals(BleConfigType.CONFIG_TYPE_SINGLE.getType())) {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(deviceBean.getData());
                    bean.setDeviceType(4);
                    bean.setData(dataList);

                    mScanedDevBeans.add(bean);
                    mScanModel.getProductName(bean, deviceBean.getProductId(), null, null);
                } else if (deviceBean.getConfigType().startsWith(BleConfigType.CONFIG_TYPE_TOGETHER.getType())) {
                    // Together-mode adverts with no product id are dropped.
                    if (!TextUtils.isEmpty(deviceBean.getProductId())) {

                        DeviceScanConfigBean configBeanTmp;
                        if (deviceBean.getConfigType().equals(BleConfigType.CONFIG_TYPE_TOGETHER.getType())) {
                            // If the base presenter returns a group bean here, its id becomes the
                            // lookup key instead of this device's own id.
                            configBeanTmp = getMeshSubScanBeginConfigBean();
                        } else {
                            configBeanTmp = getSigMeshSubScanBeginConfigBean();
                        }

                        String searchId = deviceBean.getId();
                        if (configBeanTmp != null) {
                            searchId = configBeanTmp.getDeviceConfigId();
                        }
                        if (productNameList.containsKey(searchId)) {
                            String beanName = productNameList.get(searchId);
                            if (TextUtils.isEmpty(beanName)) {
                                beanName = deviceBean.getName();
                            }
                            if (configBeanTmp != null) {
                                bean = configBeanTmp;
                            }

                            // Stops here when this device's MAC is already in the group's data.
                            if (isAlreadyAdd(bean, deviceBean)) {
                                return;
                            }
                            bean.getData().add(deviceBean.getData());
                            String name = StringUtils.format(mContext, R.string.bleconfig_scan_know_mesh_tip_android, beanName, bean.getData().size());
                            bean.setDeviceConfigName(name);
                            // updateFreeDeviceName, from the base presenter, renames the already
                            // shown group marker in place.
                            updateFreeDeviceName(bean.getDeviceConfigId(), name);
                        } else {
                            mScanedDevBeans.add(bean);
                            ArrayList<String> dataList = new ArrayList<>();
                            dataList.add(deviceBean.getData());
                            bean.setData(dataList);
                            bean.setDeviceConfigName(deviceBean.getName());
                            // Records this bean's id so the next device of the same group finds
                            // the key and merges.
                            productNameList.put(bean.getDeviceConfigId(), bean.getDeviceConfigName());
                            if (deviceBean.getConfigType().equals(BleConfigType.CONFIG_TYPE_TOGETHER.getType())) {
                                bean.setDeviceType(5);
                                //获取产品名称
                                mScanModel.getProductName(bean, deviceBean.getProductId(), null, null);
                            } else {
                                // Type 7 beans skip the product-name request and are shown at
                                // once.
                                bean.setDeviceType(7);
                                showScanResult(bean);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The found device becomes the reset target on every callback, duplicates included, and the
     * Wi-Fi credentials are saved each time.
     */
    private void onConfigEZSuccess(Result result) {
        DeviceScanConfigBean configBean = (DeviceScanConfigBean) result.getObj();
        mNeedResetDevice = configBean;
        if (!containDevice(configBean.getDeviceConfigId())) {
            mScanedDevBeans.add(configBean);
            showScanResult(configBean);
        }
        updateWifiInfo();
    }

    /**
     * Zigbee sub-devices are kept for removeDevices; any other device becomes the reset target.
     * Both happen only for ids not yet listed.
     */
    private void onConfigGatewayRouterDeviceSuccess(Result result) {
        DeviceScanConfigBean configBean = (DeviceScanConfigBean) result.getObj();
        if (!containDevice(configBean.getDeviceConfigId())) {
            //zigbee子设备记录下来以便移除，其他设备在销毁时重置
            if (configBean.getDeviceBean().isZigBeeSubDev()) {
                bindedGatewaySubDevs.add(configBean.getDeviceConfigId());
            } else {
                mNeedResetDevice = configBean;
            }
            mScanedDevBeans.add(configBean);
            showScanResult(configBean);
        }
    }

    /**
     * The reset target is set before the duplicate check, so a repeated report still replaces it.
     */
    private void onConfigFreePWDDeviceSuccess(Result result) {
        DeviceScanConfigBean configBean = (DeviceScanConfigBean) result.getObj();
        //离网设备的针对特殊处理
        mNeedResetDevice = configBean;
        if (!containDevice(configBean.getDeviceConfigId())) {
            mScanedDevBeans.add(configBean);
            showScanResult(configBean);
        }
    }

    /**
     * The id is recorded for removeDevices only the first time it is seen.
     */
    private void onConfigGWSubDeviceSuccess(Result result) {
        DeviceScanConfigBean configBean = (DeviceScanConfigBean) result.getObj();
        if (!containDevice(configBean.getDeviceConfigId())) {
            mScanedDevBeans.add(configBean);
            showScanResult(configBean);
            bindedGatewaySubDevs.add(configBean.getDeviceConfigId());
        }

    }

    /**
     * Must run before the first showScanResult. Message code 2 means: place a marker and show the
     * bean. Placement runs off the UI thread, and only the view call goes back to it.
     */
    public void initHandler() {
        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();
        handler = new Handler(myHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    Rect mRect = buildRect();
                    // Keep drawing random rects until one overlaps none already placed.
                    // Rect.intersect shrinks mRect to the overlap when it returns true, so a
                    // rejected rect is always replaced, never reused. After 100 draws the device
                    // gets no place (null).
                    int attempts = 1;
                    while (mRect != null && intersect(mRect)) {
                        mRect = attempts++ < 100 ? buildRect() : null;
                    }

                    // A null rect is stored too, so a device that found no place still takes a
                    // list entry.
                    mDeviceRects.add(mRect);

                    final Rect rect = mRect;
                    final DeviceScanConfigBean configBean = (DeviceScanConfigBean) msg.obj;
                    if (configBean == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.showScanResult(configBean, rect);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Hands the bean to the background handler so rect placement stays off the UI thread.
     */
    private void showScanResult(DeviceScanConfigBean bean) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = bean;
        handler.sendMessage(message);

    }
    public boolean isScanningBlueDev(){
        return  isScanningBlueDev;
    }

    /**
     * Returns true at the first stored non-null rect that rec overlaps.
     */
    private boolean intersect(Rect rec) {
        for (Rect rect : mDeviceRects) {
            if (rect != null && rec.intersect(rect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: on a 1080 px wide screen where dp2px gives 180 px for 60 dp, left is drawn from [0,
     * 900), so right never passes the screen edge. Returns null without a context, which ends the
     * placement loop.
     */
    private Rect buildRect() {

        if (mContext == null) {
            return null;
        }
        int left = new Random().nextInt(WidgetUtils.getScreenWidth((Activity) mContext) - CacheUtil.dp2px(mContext, deviceDisplayWidth));
        int top = new Random().nextInt(CacheUtil.dp2px(mContext, 300 - deviceDisplayHeight));

        int right = left + CacheUtil.dp2px(mContext, deviceDisplayWidth);
        int bottom = top + CacheUtil.dp2px(mContext, deviceDisplayHeight);
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }

    /**
     * Idempotent while running; the flag is set only after the model call returns.
     */
    public void startScanGWDevice() {
        if (isScanningGWDevice) {
            return;
        }
        mScanModel.startScanGWDevice();
        this.isScanningGWDevice = true;
    }

    /**
     * Unlike the other start methods, this restarts: a running sub-device config is stopped first
     * and then started again with the new id.
     */
    public void startScanGWSubDevice(String id) {
        if (isScanningGWSubDev) {
            stopScanGWSubDevice();
        }
        mScanModel.startConfigGWSubDevice(id);
        isScanningGWSubDev = true;
    }

    /**
     * Starts both MQTT-driven configs together, and only once until stopScan.
     */
    public void startScanDevByMqtt() {
        if (isScanDevByMqtt) {
            return;
        }
        mScanModel.startConfigFreePWDDevice();
        mScanModel.startConfigGatewayRouterDevice();
        this.isScanDevByMqtt = true;
    }

    /**
     * Each new scan also arms a 120-second auto-stop; isFirstScanBlue is true only on the very
     * first call.
     */
    public void startBlueScanDevice() {
        if (!isScanningBlueDev) {
            mScanModel.startScanBlueTooth(isFirstScanBlue);
            isScanningBlueDev = true;
            isFirstScanBlue = false;
            startBlueScanTimer();
        }
    }


    /**
     * Each data entry is parsed as JSON into a SearchDeviceBean, and its MAC is compared with the
     * advert id. A parse error is logged and counts as not yet added.
     */
    private boolean isAlreadyAdd(DeviceScanConfigBean bean, ScanDeviceBean deviceBean) {
        try {
            for (String data : bean.getData()) {
                if (!TextUtils.isEmpty(data)) {
                    SearchDeviceBean searchDeviceBean = JSONObject.parseObject(data, SearchDeviceBean.class);
                    String mac = searchDeviceBean.getMacAdress();
                    if (TextUtils.equals(mac, deviceBean.getId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Leaves any pending timer in place; when it fires, it acts only if a scan is still flagged as
     * running.
     */
    public void stopBlueScanDevice() {
        mScanModel.stopScanBlueTooth();
        isScanningBlueDev = false;

    }

    private void stopScanGWSubDevice() {
        mScanModel.stopConfigGWSubDevice();
        isScanningGWSubDev = false;
    }

    /**
     * Clears every guard flag before the model stops all scans, so any start method works again
     * afterwards.
     */
    public void stopScan() {
        isScanningGWSubDev = false;
        isScanDevByMqtt = false;
        isScanningBlueDev = false;
        isScanningGWDevice = false;

        mScanModel.stopAllScan();
    }

    /**
     * Cancels the previous timer so only one is pending; 120000 ms is two minutes.
     */
    private void startBlueScanTimer() {
        if (mBlueScanTimer != null) {
            mHandler.removeCallbacks(mBlueScanTimer);
        }
        mBlueScanTimer = new Runnable() {
            @Override
            public void run() {
                if (isScanningBlueDev) {
                    stopBlueScanDevice();
                }

            }
        };
        mHandler.postDelayed(mBlueScanTimer, 120000);
    }

    /**
     * Resets the last reset target using its activation token and device id, then stops scans,
     * destroys the model and quits the placement thread. Expects initHandler to have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNeedResetDevice != null) {
            List<String> tokens = new ArrayList<>();
            List<String> devIds = new ArrayList<>();
            tokens.add(mNeedResetDevice.getActiveTokenBean().getToken());
            devIds.add(mNeedResetDevice.getDeviceBean().getDevId());
            mScanModel.reset(tokens, devIds);
        }
        stopScan();
        mScanModel.onDestroy();
        myHandlerThread.quit();
    }

    /**
     * Walks the model's whole gateway list each time and adds only gateways whose gwId no listed
     * type 3 bean has.
     */
    private void deviceFound() {
        List<GwInfoBean> gwList = mScanModel.getGwInfoBeanList();
        if (gwList.size() > 0) {
            DeviceScanConfigBean bean;
            for (GwInfoBean gwInfoBean : gwList) {

                if (!scanContainGateway(gwInfoBean.getHgwBean().getGwId())) {
                    bean = new DeviceScanConfigBean();
                    bean.setDeviceType(3);    // 网关黑点
                    // The config id joins id and name, e.g. id "a1" and name "Hub" give "a1Hub".
                    bean.setDeviceConfigId(gwInfoBean.getId() + gwInfoBean.getName());
                    bean.setDeviceConfigName(gwInfoBean.getName());
                    bean.setDeviceConfigIcon(gwInfoBean.getIcon());
                    bean.setGwInfoBean(gwInfoBean);    // 保存网关
                    mScanedDevBeans.add(bean);
                    showScanResult(bean);
                }
            }
        }
    }

    /**
     * Only type 3 beans with a full gateway and HgwBean chain are compared.
     */
    private boolean scanContainGateway(String gwid) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean configBean : mScanedDevBeans) {
                if (configBean.getDeviceType() == 3) {
                    if (configBean.getGwInfoBean() != null && configBean.getGwInfoBean().getHgwBean() != null) {
                        if (TextUtils.equals(configBean.getGwInfoBean().getHgwBean().getGwId(), gwid)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Any running EZ config is stopped before starting with the new credentials, which are kept
     * for updateWifiInfo.
     */
    public void startScanEZWifiDev(String ssid, String password) {
        mScanModel.stopConfigEZDevice();
        mScanModel.startConfigEZDevice(ssid, password);
        this.mWifiSsid = ssid;
        this.mWifiPass = password;
    }

    /**
     * Does nothing until an SSID is set. It writes the SSID and the AES-encrypted password as JSON
     * to a cache file, deletes the cache directory if that write fails, and also stores the
     * encrypted password under a key built from a prefix and the SSID.
     */
    private void updateWifiInfo() {
        if (!TextUtils.isEmpty(mWifiSsid)) {
            Map<String, String> wifiMap = new HashMap<>();
            wifiMap.put("wifiSsid", mWifiSsid);
            String encryPass = AES.encryptString(mWifiPass, "YOUR_AES_KEY_16B");
            wifiMap.put("wifiPass", encryPass);

            File pathFile = new File(CacheUtil.getCachePath());
            pathFile.mkdirs();
            if (!FileUtil.byteToFile(JSON.toJSONBytes(wifiMap), CacheUtil.getCacheFile(mContext, "ez_wifi_config_info"))) {
                FileUtil.delete(pathFile);
            }
            StorageHelper.setStringValue("TY_WIFI_PASSWD" + mWifiSsid, AES.encryptString(mWifiPass, "YOUR_AES_KEY_16B"));
        }
    }

    /**
     * Only code 1 (off) counts as closed; -1 (no BLE) and 0 (no context) both count as open.
     */
    public boolean checkoutBluetoothPermission() {
        isBluetoothOpen = checkBluetooth() != 1;
        return isBluetoothOpen;
    }

    /**
     * Refreshes both cached flags; both must hold for Wi-Fi scanning.
     */
    public boolean checkoutWifiPermission() {
        isGpsOpen = PermissionUtil.checkSystemGPSLocation(mContext);
        isWifiLocationOpen = PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, mContext);
        return (isGpsOpen && isWifiLocationOpen);
    }

    /**
     * Confirming opens the system location settings with PRIVATE_CODE; cancelling does nothing.
     */
    public void requestGPSLocation() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_notify_location_setup), mContext.getString(R.string.setup), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ActivityUtils.startActivityForResult((Activity) mContext, intent, PRIVATE_CODE,
                        0, false);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    public void requestWifiLocation() {
        mFragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, CODE_FOR_LOCATION_PERMISSION);
    }

    /**
     * The dialog appears only when shouldShowRequestPermissionRationale is false, which includes
     * the case where the user chose not to be asked again. It then sends the user to this app's
     * details settings.
     */
    public void notifyUserToReOpenLocation() {
        if (!mFragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.wifi_to_reopen_permission_location), mContext.getString(R.string.setup), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    ActivityUtils.startActivityForResult((Activity) mContext, intent,
                            CODE_FOR_LOCATION_PERMISSION, 0, false);
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    /**
     * Result arrives with REQUEST_OPEN_BLUETOOTH.
     */
    public void requestBluetoothPermission() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ActivityUtils.startActivityForResult((Activity) mContext, enableBtIntent, REQUEST_OPEN_BLUETOOTH,
                0, false);
    }

    /**
     * GPS is asked for first; the location permission is requested only once the cached GPS flag
     * is true.
     */
    public void requestWifiPermission() {
        if (!isGpsOpen()) {
            requestGPSLocation();
        } else if (!isWifiLocationOpen()) {
            requestWifiLocation();
        }
    }

    /**
     * Context is checked first, then BLE support, then whether Bluetooth is on.
     */
    public int checkBluetooth() {
        if (mContext == null) {
            return 0;
        }
        if (!BluetoothUtils.isBleSupported(mContext)) {
            return -1;
        } else if (BluetoothUtils.isBluetoothEnabled()) {
            return MESH_BLUETOOTH_OPEN;
        } else {
            return MESH_BLUETOOTH_CLOSE;
        }
    }

    public boolean isGpsOpen() {
        return isGpsOpen;
    }

    public boolean isWifiLocationOpen() {
        return isWifiLocationOpen;
    }

    /**
     * These setters overwrite the cached flags without running any check.
     */
    public void setBluetoothOpen(boolean bluetoothOpen) {
        isBluetoothOpen = bluetoothOpen;
    }

    public void setGpsOpen(boolean gpsOpen) {
        isGpsOpen = gpsOpen;
    }

    public void setWifiLocationOpen(boolean wifiLocationOpen) {
        isWifiLocationOpen = wifiLocationOpen;

    }

    /**
     * Confirming asks the view to switch to another Wi-Fi.
     */
    public void requestToLinkWifi() {
        FamilyDialogUtils.showConfirmDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.ty_ez_current_no_wifi), mContext.getString(R.string.ty_ap_connect_go), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mView.useOtherWifi();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * The one receiver also serves Bluetooth state; a registration error is logged and ignored.
     */
    public void registerWifiReceiver() {
        try {
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One unregister removes the receiver for every filter it was registered with, both
     * connectivity and Bluetooth.
     */
    public void unRegisterReceiver() {
        try {
            if (mBroadcastReceiver != null) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerBlueReceiver() {
        try {
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared receiver: dispatches on action to the Bluetooth or network status update.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Only fully on or off states update the view; turning-on and turning-off
                    // states are ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            checkBlueStatus(true);
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            checkBlueStatus(false);
                            break;
                        default:
                            break;
                    }
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    checkWifiNetworkStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the network type on the receiver's thread; the view shows Wi-Fi as open only for
     * TYPE_WIFI.
     */
    private void checkWifiNetworkStatus() {
        final int newworkState = NetUtil.getNetWorkState(mContext);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    if (newworkState == ConnectivityManager.TYPE_WIFI) {
                        mView.updateWifiOpenView(true);
                    } else {
                        mView.updateWifiOpenView(false);
                    }
                }
            }
        });

    }

    /**
     * The view update is posted to the UI thread with the new state.
     */
    private void checkBlueStatus(final boolean isOpen) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.updateBlueOpenView(isOpen);
                }
            }
        });

    }


    /**
     * Removes each recorded sub-device still present in the SDK's local data cache. Results of the
     * removal are ignored, and the id list is not cleared.
     */
    public void removeDevices() {
        if (bindedGatewaySubDevs != null && bindedGatewaySubDevs.size() > 0) {
            for (String id : bindedGatewaySubDevs) {
                DeviceBean beanTmp = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
                if (beanTmp == null) {
                    continue;
                }
                ITuyaDevice ITuyaDevice = com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(id);
                if (ITuyaDevice != null) {
                    ITuyaDevice.removeDevice(new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Fetches the common config asynchronously, picks the URL matching helpType and opens it
     * through the web route with a bottom-to-top transition. A null config, an unknown or empty
     * type, an empty URL or an error does nothing.
     */
    public void gotoScanConfigTipsHelp(final String helpType) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean configBean) {
                if (configBean == null || TextUtils.isEmpty(helpType)) {
                    return;
                }
                String url = "";
                if (TextUtils.equals(TY_ACTIVATOR_COMMON_METHOD, helpType)) {
                    url = configBean.getMethod_url();
                } else if (TextUtils.equals(TY_ACTIVATOR_SEARCH_WIFI_DEVICES, helpType)) {
                    url = configBean.getWifi_device_url();
                } else if (TextUtils.equals(TY_ACTIVATOR_SERACH_FAILUER_HELP, helpType)) {
                    url = configBean.getSearch_failure_url();
                }

                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", url);
                    bundle.putString("transition_type", "bottom_to_top");
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                }

            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }


}
