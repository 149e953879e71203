package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;

/**
 * Watches the devices of one area and tells its listener when one goes on or off line.
 */
public class LightingDeviceMonitor {
    private final long areaId;
    private IDevStatusListener statusListener;

    public LightingDeviceMonitor(long areaId) {
        this.areaId = areaId;
    }

    public void setStatusListener(IDevStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /** A device of this area changed its online state. */
    public void onDeviceOnline(String devId, long devAreaId, boolean online) {
        if (statusListener != null && devAreaId == areaId) {
            statusListener.onStatusChanged(devId, online);
        }
    }

    public void onDestroy() {
        statusListener = null;
    }
}
