// Stand-in for the maker's SDK: one room of a home (cloud stand-in: StandInRoom).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    void addDevice(String devId, IResultCallback callback);
}
