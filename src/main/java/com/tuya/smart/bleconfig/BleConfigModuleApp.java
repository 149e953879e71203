package com.tuya.smart.bleconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.bleconfig.activity.BLEScanActivity;
import com.tuya.smart.bleconfig.activity.BleConfigSuccessActivity;
import com.tuya.smart.bleconfig.activity.SingleBleConfigActivity;
import com.tuya.smart.bleconfig.activity.WifiConfigActivity;

/**
 * Opens the BLE pairing pages by route, handing on the route's extras and request code.
 */
public class BleConfigModuleApp extends ModuleApp {
    public static final String ROUTE_BLE_SCAN = "bleScan";
    public static final String ROUTE_WIFI_BLE_NORMAL = "wifi_ble_normal_config";
    public static final String ROUTE_WIFI_BLE_FREE = "wifi_ble_config";
    public static final String ROUTE_SINGLE_BLE = "single_ble_config";
    public static final String ROUTE_BLE_SUCCESS = "ble_config_success";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> page;
        switch (target) {
            case ROUTE_BLE_SCAN:
                page = BLEScanActivity.class;
                break;
            case ROUTE_WIFI_BLE_NORMAL:
                page = WifiConfigActivity.class;
                break;
            case ROUTE_WIFI_BLE_FREE:
                page = WifiConfigActivity.class;
                bundle = bundle == null ? new Bundle() : bundle;
                bundle.putBoolean(WifiConfigActivity.EXTRA_FREE, true);
                break;
            case ROUTE_SINGLE_BLE:
                page = SingleBleConfigActivity.class;
                break;
            case ROUTE_BLE_SUCCESS:
                page = BleConfigSuccessActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
