/*
 * Callbacks for one room's settings: devices in and out of the room, the save outcome with only a
 * message on failure, and a room update.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;

import java.util.List;

public interface IRoomSettingView {
    void updateData(List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom);

    void saveSuc();

    void saveError(String error);

    void updateRoomSuc();
}
