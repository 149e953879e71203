package com.tuya.smart.map.callback;

/**
 * The outcome of adding or removing geofences.
 */
public interface OnTuyaGeoFenceStatusListener {
    void onSuccess();

    void onFail(Exception e);
}
