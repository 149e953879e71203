package com.tuya.smart.lighting.sdk.api;

/**
 * Told when an area's data points change: all of them, and its power and switch read from them.
 */
public interface IAreaStatusChangedListener {
    void onDpUpdate(long areaId, String dps);

    void onAreaPowerUpdate(long areaId, String power);

    void onAreaSwitchUpdate(long areaId, boolean open);
}
