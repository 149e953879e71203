// Stand-in for the maker's BLE service API: the service that scans for BLE devices to pair.
package com.tuya.smart.ble.api;

import com.tuya.smart.api.service.MicroService;

public abstract class BleConfigService extends MicroService {
    public abstract void startLeScan(boolean clear, OnScanListener listener);

    public abstract void stopLeScan();
}
