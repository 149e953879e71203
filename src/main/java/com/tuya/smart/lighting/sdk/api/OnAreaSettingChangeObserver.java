package com.tuya.smart.lighting.sdk.api;

/**
 * Told when one setting of an area changes.
 */
public interface OnAreaSettingChangeObserver {
    void onAreaCurrentBrightnessChanged(long areaId, int brightness);

    void onAreaQuickSwitchStatusChanged(long areaId, int quickSwitchStatus);

    void onAreaCollectionStatusChanged(long areaId, int collectionStatus);
}
