// Stand-in for the maker's BLE SDK: why a pairing failed, with the device it concerns.
package com.tuya.smart.android.ble.api;

public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String devId;
    public String name;
    public String iconUrl;
}
