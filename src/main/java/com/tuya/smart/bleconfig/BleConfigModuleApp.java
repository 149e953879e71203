package com.tuya.smart.bleconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.bleconfig.activity.BLEScanActivity;

/**
 * Opens the BLE pairing pages by route, handing on the route's extras and request code.
 */
public class BleConfigModuleApp extends ModuleApp {
    public static final String ROUTE_BLE_SCAN = "bleScan";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> page;
        switch (target) {
            case ROUTE_BLE_SCAN:
                page = BLEScanActivity.class;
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
