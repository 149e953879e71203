/*
 * Finds the BlueMeshService registered with MicroServiceManager under its interface name and hands
 * out its IBlueMeshMoreManager.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;

public class MeshServiceManager {

    /**
     * Returns null when no BlueMeshService is registered.
     */
    public static IBlueMeshMoreManager getBlueMeshMoreManager() {
        // The lookup is by class name and the result is cast, so a service registered under that
        // name must be a BlueMeshService.
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance()
                .findServiceByInterface(BlueMeshService.class.getName());
        if (meshService != null) {
            return meshService.getBlueMeshMoreManager();
        }
        return null;
    }
}
