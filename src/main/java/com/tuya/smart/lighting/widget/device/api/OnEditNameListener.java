package com.tuya.smart.lighting.widget.device.api;

/**
 * Told when a device is to be renamed.
 */
public interface OnEditNameListener {
    void onEditName(String devId, String name);
}
