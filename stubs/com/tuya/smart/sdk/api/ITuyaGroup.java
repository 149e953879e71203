// Stand-in for the maker's SDK: one group's operations.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void onDestroy();
}
