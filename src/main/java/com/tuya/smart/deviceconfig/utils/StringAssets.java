package com.tuya.smart.deviceconfig.utils;

/**
 * The app's string assets (asset_resource.json): the SSID prefixes of devices in AP mode.
 */
public class StringAssets {
    private String ap_mode_ssid;

    public String getAp_mode_ssid() {
        return ap_mode_ssid;
    }

    public void setAp_mode_ssid(String ap_mode_ssid) {
        this.ap_mode_ssid = ap_mode_ssid;
    }
}
