/*
 * Room settings contract: split a home's devices and groups into those in a room and the rest,
 * save moves between them, and rename the room.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;

public interface IRoomSettingModel {
    void getRoomDevice(TRoomBean room, long projectId, ArrayList<DeviceInRoomBean> allDevices);

    void save(long roomId, List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom);

    void updateRoom(TRoomBean roomBean);
}
