/*
 * Holds the key names used for Wi-Fi credential and token values, plus process-wide mutable state
 * that the pairing screens read and write through static accessors. That state is the chosen
 * device type, the current SSID and password, and an interaction flag. The fields are public, so
 * they can also be assigned directly without the setters.
 */
package com.tuya.smart.deviceconfig.constant;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;

public final class ConfigConstant {

    public static final String SSID = "ssid";
    public static final String PASSWORD = "password";
    public static final String TY_WIFI_PASSWD = "TY_WIFI_PASSWD";
    public static final String TOKEN = "token";
    public static  final  String TYPE = "type";
    /**
     * Null until setDeviceTypeBean runs, so every reader must handle a missing value.
     */
    public static DeviceTypeBean deviceTypeBean;
    public static String currentSsid;
    public static String currentPass;
    /**
     * Starts false for every process, and only setIsUseNewInterAction or a direct assignment
     * changes it.
     */
    public static boolean isUseNewInterAction = false;

    private ConfigConstant() {
    }

    public static boolean isIsUseNewInterAction() {
        return isUseNewInterAction;
    }

    public static void setIsUseNewInterAction(boolean isUseNewInterAction) {
        ConfigConstant.isUseNewInterAction = isUseNewInterAction;
    }

    public static DeviceTypeBean getDeviceTypeBean() {
        return deviceTypeBean;
    }

    public static void setDeviceTypeBean(DeviceTypeBean bean) {
        deviceTypeBean = bean;
    }

    public static String getCurrentSsid() {
        return currentSsid;
    }

    public static void setCurrentSsid(String currentSsid) {
        ConfigConstant.currentSsid = currentSsid;
    }

    public static String getCurrentPass() {
        return currentPass;
    }

    public static void setCurrentPass(String currentPass) {
        ConfigConstant.currentPass = currentPass;
    }

}
