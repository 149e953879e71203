/*
 * Maps a route name to one of two upgrade activities and starts it with the caller's bundle copied
 * in as extras; any other route does nothing.
 */
package com.tuya.smart.panel.firmware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.panel.firmware.activity.DeviceOtaActivity;
import com.tuya.smart.panel.newota.activity.FirmwareUpgradeActivity;

/**
 * Opens the firmware upgrade pages: "update_firmware" (extra "devId") and "camera_ota" (extra
 * "extra_camera_uuid").
 */
public class OtaModuleApp extends ModuleApp {
    public static final String ROUTE_UPDATE_FIRMWARE = "update_firmware";
    public static final String ROUTE_CAMERA_OTA = "camera_ota";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent;
        if (ROUTE_UPDATE_FIRMWARE.equals(target)) {
            intent = new Intent(context, FirmwareUpgradeActivity.class);
        } else if (ROUTE_CAMERA_OTA.equals(target)) {
            intent = new Intent(context, DeviceOtaActivity.class);
        } else {
            return;
        }
        // The bundle must carry the key the target reads: "devId" for the firmware page,
        // "extra_camera_uuid" for the camera page.
        intent.putExtras(bundle);
        // A result is requested only from an Activity with a non-negative code; a negative code
        // starts the page plainly.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // A context that is not an Activity has no task to start into, so Android needs
                // this flag to start the page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
