/*
 * Sends the "config_device" route to the device catalogue activity with the caller's bundle as
 * extras, and ignores any other target.
 */
package com.tuya.smart.deviceconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;

/**
 * Adding devices: route "config_device" opens the device catalogue.
 */
public class DeviceConfigModuleApp extends ModuleApp {
    public static final String ROUTE_CONFIG_DEVICE = "config_device";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (!ROUTE_CONFIG_DEVICE.equals(target)) {
            return;
        }
        Intent intent = new Intent(context, ConfigAllDMSActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A result is requested only from an activity with a non-negative request code, so an
        // activity passing -1 falls through to a plain start.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an activity, such as the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
