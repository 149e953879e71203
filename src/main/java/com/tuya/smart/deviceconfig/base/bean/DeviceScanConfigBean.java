/*
 * Carries one scanned device through the pairing flow as plain fields with direct accessors and no
 * logic. It keeps the kind of device, its display id, name and icon, and how far pairing got. It
 * also holds the objects attached along the way: the activation token, the resulting DeviceBean,
 * the gateway info, the error response and a selected flag. setData keeps the caller's list
 * itself, not a copy, so later changes to that list show through getData.
 */
package com.tuya.smart.deviceconfig.base.bean;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One device (or group of mesh devices) found by the free scan, with how it is paired and how far.
 */
public class DeviceScanConfigBean {
    /** 1 EZ/free-password/router, 2 BLE, 3 gateway, 4 mesh gateway, 5 mesh sub-devices, 6 BLE + Wi-Fi, 7 SIG mesh sub-devices, 8 gateway sub-device */
    private int deviceType;
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    /** 4097 not paired yet, 4098 failed, 4099 paired */
    private int configStatus = 4097;
    private ActiveTokenBean activeTokenBean;
    private DeviceBean deviceBean;
    /** the advertised data of the mesh devices grouped under this one */
    private List<String> data;
    private String extra;
    private GwInfoBean gwInfoBean;
    private ConfigErrorRespBean errorRespBean;
    /**
     * False until set, so no scanned device starts out selected.
     */
    private boolean selected;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }

    public void setDeviceConfigName(String deviceConfigName) {
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public void setDeviceConfigIcon(String deviceConfigIcon) {
        this.deviceConfigIcon = deviceConfigIcon;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public ActiveTokenBean getActiveTokenBean() {
        return activeTokenBean;
    }

    public void setActiveTokenBean(ActiveTokenBean activeTokenBean) {
        this.activeTokenBean = activeTokenBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public GwInfoBean getGwInfoBean() {
        return gwInfoBean;
    }

    public void setGwInfoBean(GwInfoBean gwInfoBean) {
        this.gwInfoBean = gwInfoBean;
    }

    public ConfigErrorRespBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(ConfigErrorRespBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
