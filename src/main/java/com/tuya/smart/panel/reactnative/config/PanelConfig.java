package com.tuya.smart.panel.reactnative.config;

/**
 * What an open RN panel is for: its device, and whether that device is a virtual (demo) one or
 * one shared with the user.
 */
public class PanelConfig {

    private final String deviceID;
    private final boolean vDevice;
    private final boolean shareData;

    public PanelConfig(String deviceID, boolean vDevice, boolean shareData) {
        this.deviceID = deviceID;
        this.vDevice = vDevice;
        this.shareData = shareData;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public boolean isVDevice() {
        return vDevice;
    }

    public boolean isShareData() {
        return shareData;
    }
}
