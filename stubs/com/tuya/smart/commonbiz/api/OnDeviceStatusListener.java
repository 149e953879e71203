// Stand-in for the maker's common-business framework: device events for device lists.
package com.tuya.smart.commonbiz.api;

public interface OnDeviceStatusListener {
    void onStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dps);
}
