/*
 * Declares a BLE pairing model: pairing of one scanned device or of a list under one config type
 * and back type, scan requests, the scanned list, binding data and result reporting.
 */
package com.tuya.smart.bleconfig.model;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

import java.util.List;

public interface IBLEConfigModel {
    void startConfig(ScanDeviceBean scanDeviceBean);

    void startConfig(List<ScanDeviceBean> scanDeviceBean, String configType, int backType);

    void jumpToSuccessFragment(String devId, String errorCode, String errorDevId, String errorMsg, String errorIconUrl, String errorName);

    void clearData();

    void requestScan(boolean scan);

    List<ScanDeviceBean> getBLEDevList();

    void setBindData(String uuId);
}
