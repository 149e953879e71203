// Stand-in for the maker's SDK: one room of a home (cloud stand-in: StandInRoom).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    void addDevice(String devId, IResultCallback callback);

    // Family rooms: renaming, and moving devices and groups out of or into the room.
    void updateRoom(String name, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);
}
