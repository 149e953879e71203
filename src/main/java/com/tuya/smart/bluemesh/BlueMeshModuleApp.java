/*
 * Maps each of three route names to a mesh activity and launches it with the caller's bundle as
 * its extras. The launch asks for a result only when the caller is an Activity and passes a
 * non-negative request code; any other route name launches nothing.
 */
package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceDialogActivity;
import com.tuya.smart.bluemesh.activity.AddMeshGwDialogActivity;

/**
 * Opens the mesh pages by route: "meshConfig" (adding scanned mesh devices), "meshDialogConfig"
 * (the mesh add dialog of the free scan) and "meshGwDialogConfig" (its mesh gateway dialog).
 */
public class BlueMeshModuleApp extends ModuleApp {
    public static final String ROUTE_MESH_CONFIG = "meshConfig";
    public static final String ROUTE_MESH_DIALOG_CONFIG = "meshDialogConfig";
    public static final String ROUTE_MESH_GW_DIALOG_CONFIG = "meshGwDialogConfig";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> page;
        if (ROUTE_MESH_CONFIG.equals(target)) {
            page = AddMeshDeviceActivity.class;
        } else if (ROUTE_MESH_DIALOG_CONFIG.equals(target)) {
            page = AddMeshDeviceDialogActivity.class;
        } else if (ROUTE_MESH_GW_DIALOG_CONFIG.equals(target)) {
            page = AddMeshGwDialogActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, page).putExtras(bundle);
        // A negative request code, or a context that is not an Activity, falls back to a plain
        // start, so no result comes back to the caller.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires the new-task flag when an activity is started from a context that
            // is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
