package com.tuya.smart.lighting.widget.device.api;

/**
 * Told when a device switch is tapped.
 */
public interface OnSwitchListener {
    void onSwitch(String devId, boolean desSwitchStatus, String switchCode);
}
