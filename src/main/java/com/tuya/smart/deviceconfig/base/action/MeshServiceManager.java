/*
 * Looks up the Bluetooth mesh micro-service through the service manager on each call and forwards
 * to it. Both helpers tolerate the service being absent: one returns null, the other does nothing.
 */
package com.tuya.smart.deviceconfig.base.action;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshViewManager;

public class MeshServiceManager {

    /**
     * Returns null when no BlueMeshService is registered, so callers must null-check the result.
     */
    public static IBlueMeshViewManager getBlueMeshViewManager(Activity mActivity){
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance()
                .findServiceByInterface(BlueMeshService.class.getName());
        if (meshService != null){
            return meshService.getBlueMeshViewManager(mActivity);
        }
        return null;
    }

    public static void stopMeshSearch(){
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance()
                .findServiceByInterface(BlueMeshService.class.getName());
        if (meshService != null){
            meshService.stopMeshSearch();
        }
    }
}
