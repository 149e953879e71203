package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceDialogActivity;

/**
 * Opens the mesh pages by route: "meshDialogConfig" (the mesh add dialog of the free scan).
 */
public class BlueMeshModuleApp extends ModuleApp {
    public static final String ROUTE_MESH_DIALOG_CONFIG = "meshDialogConfig";

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> page;
        if (ROUTE_MESH_DIALOG_CONFIG.equals(target)) {
            page = AddMeshDeviceDialogActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, page).putExtras(bundle);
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
