/*
 * Drives BLE device discovery for a configuration screen and launches configuration of the chosen
 * devices. It registers a listener on the shared BLEConfigScanner singleton. Each new device is
 * stored in mData and reported to the handler with message 1013. Message 1018 is reported when a
 * scan ends with nothing found. Both startConfig variants stop scanning, route through
 * BLEConfigActionBusiness and post 1015 half a second later. The scanner is a singleton, so
 * constructing a second model replaces this one's listener.
 */
package com.tuya.smart.bleconfig.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ble.api.OnScanListener;
import com.tuya.smart.bleconfig.business.BLEConfigActionBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BLEConfigConfigModel extends BaseModel implements IBLEConfigModel {
    private static final String TAG = "BLEConfigConfigModel";

    /**
     * Copy-on-write, so the scanner's worker thread can add devices while other callers iterate
     * over or clear the list.
     */
    private List<ScanDeviceBean> mData;
    private BLEConfigActionBusiness mBusiness;
    private String helpUrl;
    private BLEConfigScanner mBLEConfigScanner;

    public static final int BACK_SCAN_MODE = 1;
    public static final int BACK_HOME_MODE = 2;

    public BLEConfigConfigModel(Context context, String helpUrl, SafeHandler handler) {
        super(context, handler);
        mData = new CopyOnWriteArrayList<>();
        mBusiness = new BLEConfigActionBusiness();
        mBLEConfigScanner = BLEConfigScanner.instance();
        mBLEConfigScanner.setOnScanListener(new OnScanListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanOver() {
                // Only an empty result is reported. When devices were found, the end of a scan
                // posts nothing.
                if (mData.isEmpty()) {
                    resultSuccess(1018, null);
                }
            }

            @Override
            public void onScanStop() {

            }

            @Override
            public void onNewDevice(ScanDeviceBean scanDeviceBean) {
                mData.add(scanDeviceBean);
                resultSuccess(1013, scanDeviceBean);
            }
        });
        this.helpUrl = helpUrl;
    }

    @Override
    public void startConfig(ScanDeviceBean mScanDeviceBean) {
        // Stops scanning before navigating. Found devices stay in mData, and the scanner's seen-ID
        // set is not cleared, so a restarted scan will not report them again.
        mBLEConfigScanner.stop();
        String data = mScanDeviceBean.getData();
        mBusiness.requestConfigByAction(mScanDeviceBean, data, mContext, helpUrl, BACK_SCAN_MODE);
        mHandler.sendEmptyMessageDelayed(1015, 500);
    }

    /**
     * 开始网关搜索的跳转
     *
     * @param scanDeviceBean
     * @param configType
     * @param backType       2：配网成功，返回首页  1：配网成功之后，展示搜索的bar
     */
    @Override
    public void startConfig(List<ScanDeviceBean> scanDeviceBean, String configType, int backType) {
        // For the single config type, only the first device's data is sent. Other types send a
        // JSON array of every device's data string; for example, two devices give ["a","b"].
        String data = "";
        if (BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(configType)) {
            if (!scanDeviceBean.isEmpty()) {
                data = scanDeviceBean.get(0).getData();
            }
        } else {
            List<String> list = new ArrayList<>();
            for (ScanDeviceBean deviceBean : scanDeviceBean) {
                list.add(deviceBean.getData());
            }
            data = JSON.toJSONString(list);
        }
        // The first entry decides the route, so the list must not be empty.
        mData.removeAll(scanDeviceBean);
        mBusiness.requestConfigByAction(scanDeviceBean.get(0), data, mContext, helpUrl, backType);
        mBLEConfigScanner.stop();
        // Clears both mData and the scanner's seen-ID set, so the next scan can report the same
        // devices again.
        clearData();
        mHandler.sendEmptyMessageDelayed(1015, 500);

    }

    @Override
    public void jumpToSuccessFragment(String devId, String errorCode, String errorDevId, String errorMsg, String errorIconUrl, String errorName) {
        mBLEConfigScanner.stop();
        clearData();
        mBusiness.jumpToSuccessFragment(mContext, errorCode, errorDevId, errorMsg, errorIconUrl, errorName);
    }

    @Override
    public void clearData() {
        mData.clear();
        mBLEConfigScanner.clearScanDeviceBean();
    }

    @Override
    public void requestScan(boolean scan) {
        // The scanner ignores this call while a scan is already running.
        mBLEConfigScanner.start();
    }

    @Override
    public List<ScanDeviceBean> getBLEDevList() {
        return mData;
    }

    @Override
    public void onDestroy() {
        mBLEConfigScanner.stop();
    }


    @Override
    public void setBindData(String uuId) {
        // Every entry with a matching id is marked as bound, not just the first.
        for (ScanDeviceBean bean : mData) {
            if (bean.getId().equals(uuId)) {
                bean.setIsbind(true);
            }
        }
    }
}
