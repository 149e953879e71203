/*
 * Turns raw BLE advertisements into device descriptions and sends the user to the matching
 * configuration screen. queryScanData tries the mesh filter first and falls back to the
 * single-device filter, then parses the JSON string it gets back with fastjson.
 * requestConfigByAction picks a route from the bean's provider name and config type. It then hands
 * a Bundle to UrlRouter with a fixed request code. The class holds only constants, so its methods
 * can be called in any order.
 */
package com.tuya.smart.bleconfig.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bleconfig.action.MeshServiceManager;
import com.tuya.smart.bleconfig.action.SingleBleServiceManager;
import com.tuya.smart.mesh.BlueMeshService;

public class BLEConfigActionBusiness {
    private static final String KEY_BACK_MODE = "backMode";
    private static final String KEY_SCAN_DEV_NAME = "key_scan_dev_name";
    private static final String KEY_SCAN_ADDRESS = "key_scan_address";
    private static final String KEY_SCAN_RSSI = "key_scan_rssi";
    private static final String KEY_SCAN_DATA = "key_scan_data";
    private static final String KEY_SCAN_RESULT_ID = "id";
    private static final String KEY_SCAN_RESULT_DATA = "data";
    private static final String KEY_HELP_URL = "helpUrl";

    /**
     * Returns null when neither filter recognises the advertisement. A mesh match wins even if the
     * single-device filter would also accept the record.
     */
    public ScanDeviceBean queryScanData(ScanLeBean searchResult) {
        String content = MeshServiceManager.scanDataFilter(searchResult.scanRecord, searchResult.name, searchResult.address, searchResult.rssi);
        if (content == null) {
            content = SingleBleServiceManager.scanFilter(searchResult.scanRecord, searchResult.name, searchResult.address);
        }
        if (content == null) {
            return null;
        }
        return JSONObject.parseObject(content, ScanDeviceBean.class);
    }

    /**
     * The provider name must be non-null, because equals is called on it. A provider that is
     * neither mesh nor single BLE starts no screen. So does a single-BLE config type that is
     * neither Wi-Fi nor single.
     */
    public void requestConfigByAction(ScanDeviceBean scanDeviceBean, String data, Context mContext, String helpUrl, int backMode) {
        if (scanDeviceBean.getProviderName().equals(BleConfigType.PROVIDER_MESH.getType())) {
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putString(KEY_HELP_URL, helpUrl);
            bundle.putInt(KEY_BACK_MODE, backMode);
            // TextUtils.equals accepts null. Any mesh config type other than the combined SIG
            // type, null included, is routed as bluemesh.
            if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_SIG_TOGETHER.getType())) {
                bundle.putString("mesh_type", "sigmesh");
            } else {
                bundle.putString("mesh_type", "bluemesh");
            }
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshConfig", bundle).setRequestCode(912));
        } else if (scanDeviceBean.getProviderName().equals(BleConfigType.PROVIDER_SINGLE_BLE.getType())) {
            if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_WIFI.getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("key_uuid", scanDeviceBean.getId());
                // Only a flag of exactly 1 marks 5G support. Any other value, for example 0 or 2,
                // gives false.
                bundle.putBoolean("key_support_5G", scanDeviceBean.getFlag() == 1);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "wifi_ble_normal_config", bundle).setRequestCode(914));
            } else if (TextUtils.equals(scanDeviceBean.getConfigType(), BleConfigType.CONFIG_TYPE_SINGLE.getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("key_uuid", scanDeviceBean.getId());
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "single_ble_config", bundle).setRequestCode(913));
            }
        }
    }

    /**
     * Always opens the success route with request code 915. Each argument is put into the Bundle
     * under its own key as given, null included.
     */
    public void jumpToSuccessFragment(Context mContext, String errorCode, String errorDevId, String errorMsg, String errorIconUrl, String errorName) {
        Bundle bundle = new Bundle();
        bundle.putString("key_error_code", errorCode);
        bundle.putString("key_error_devId", errorDevId);
        bundle.putString("key_error_msg", errorMsg);
        bundle.putString("key_error_iconUrl", errorIconUrl);
        bundle.putString("key_error_name", errorName);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "ble_config_success", bundle).setRequestCode(915));
    }


    /**
     * Does nothing when the service manager has no mesh service registered.
     */
    public void startMeshClientByAction() {
        BlueMeshService extendServiceWrapper = (BlueMeshService) MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName());
        if (extendServiceWrapper != null) {
            extendServiceWrapper.startMeshSearch();
        }
    }
}
