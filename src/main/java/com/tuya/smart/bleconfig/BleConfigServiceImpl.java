package com.tuya.smart.bleconfig;

import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.ble.api.OnScanListener;
import com.tuya.smart.bleconfig.model.BLEConfigScanner;

/**
 * The BLE scan service other modules look up: reports the BLE devices waiting to be paired
 * through the process-wide scanner.
 */
public class BleConfigServiceImpl extends BleConfigService {

    /**
     * With clear, devices already reported are reported again. The listener replaces any earlier
     * one of the scanner.
     */
    @Override
    public void startLeScan(boolean clear, OnScanListener listener) {
        BLEConfigScanner scanner = BLEConfigScanner.instance();
        if (clear) {
            scanner.clearScanDeviceBean();
        }
        scanner.setOnScanListener(listener);
        scanner.start();
    }

    @Override
    public void stopLeScan() {
        BLEConfigScanner.instance().stop();
    }
}
