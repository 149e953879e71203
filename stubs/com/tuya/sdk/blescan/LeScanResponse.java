// Stand-in for the maker's BLE scan SDK: what a scan request reports.
package com.tuya.sdk.blescan;

public interface LeScanResponse {
    void onScanStart();

    void onScanCancel();

    void onScanStop();

    void onDeviceFounded(ScanLeBean result);
}
