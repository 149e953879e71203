// Stand-in for the maker's BLE service API: what a BLE scan reports.
package com.tuya.smart.ble.api;

import com.tuya.smart.android.ble.api.ScanDeviceBean;

public interface OnScanListener {
    void onScanStart();

    void onScanOver();

    void onScanStop();

    void onNewDevice(ScanDeviceBean scanDeviceBean);
}
