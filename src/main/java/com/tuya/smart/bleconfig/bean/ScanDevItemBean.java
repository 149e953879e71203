package com.tuya.smart.bleconfig.bean;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the BLE scan list: a device paired alone, or the devices of one config type that
 * are paired together.
 */
public class ScanDevItemBean {
    private String id;
    private String name;
    private String configType;
    private boolean bind;
    private final List<ScanDeviceBean> devices = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public List<ScanDeviceBean> getDevices() {
        return devices;
    }
}
