// Stand-in for the maker's BLE SDK: who handles a scanned BLE device and how it is paired.
package com.tuya.smart.android.ble.api;

public enum BleConfigType {
    PROVIDER_MESH("mesh"),
    PROVIDER_SINGLE_BLE("single_ble"),
    CONFIG_TYPE_SINGLE("config_type_single"),
    CONFIG_TYPE_TOGETHER("config_type_together"),
    CONFIG_TYPE_SIG_TOGETHER("config_type_together_sig"),
    CONFIG_TYPE_WIFI("config_type_wifi");

    private final String type;

    BleConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
