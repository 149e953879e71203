/*
 * Eager singleton facade for the kit. The three manager getters return those managers' own
 * getInstance results on each call. newAreaInstance and newPowerBusinessInstance create a fresh
 * object on every call.
 */
package com.tuya.smart.lighting.sdk;

import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.api.IDeviceManager;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.IProjectManager;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.business.PowerBusiness;
import com.tuya.smart.lighting.sdk.devices.DeviceManager;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingArea;
import com.tuya.smart.lighting.sdk.project.ProjectManager;

/**
 * Entry to the lighting kit: the project, area and device managers and one area's instance.
 */
public final class TuyaLightingKitSDK {
    /**
     * Created when the class is loaded, so getInstance needs no locking.
     */
    private static final TuyaLightingKitSDK INSTANCE = new TuyaLightingKitSDK();

    private TuyaLightingKitSDK() {
    }

    public static TuyaLightingKitSDK getInstance() {
        return INSTANCE;
    }

    public IProjectManager getProjectManager() {
        return ProjectManager.getInstance();
    }

    public IAreaManager getAreaManager() {
        return AreaManager.getInstance();
    }

    public IDeviceManager getDeviceManager() {
        return DeviceManager.getInstance();
    }

    public ILightingArea newAreaInstance(long areaId) {
        // A new object on every call: two calls with the same id give two separate instances, each
        // with its own onDestroy.
        return new TuyaLightingArea(areaId);
    }

    public PowerBusiness newPowerBusinessInstance() {
        return new PowerBusiness();
    }
}
