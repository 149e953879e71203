package com.tuya.smart.lighting.sdk.interior.api;

/**
 * Told when a device of a watched area goes on or off line, or moves between areas.
 */
public interface IDevStatusListener {
    void onStatusChanged(String devId, boolean online);

    void onAreaDeviceNumberChanged(String devId, long areaId);
}
