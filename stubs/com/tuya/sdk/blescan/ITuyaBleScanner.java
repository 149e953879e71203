// Stand-in for the maker's BLE scan SDK: the scanner.
package com.tuya.sdk.blescan;

public interface ITuyaBleScanner {
    void addScanRequest(ScanRequest request);

    void stopScan();
}
