package com.tuya.smart.lighting.sdk.api;

import java.util.List;

/**
 * Told when devices were moved into another area.
 */
public interface DeviceAreaObserver {
    void onDeviceAreaChanged(List<String> devIds, String areaName, long areaId);
}
