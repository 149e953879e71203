// Stand-in for the maker's BLE scan SDK: one advertisement heard by a scan.
package com.tuya.sdk.blescan;

public class ScanLeBean {
    public String name;
    public String address;
    public int rssi;
    public byte[] scanRecord;
}
