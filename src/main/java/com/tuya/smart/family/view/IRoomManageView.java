/*
 * Callbacks for room management: the room list and all devices are delivered, and loading,
 * deleting and saving each report success or a message with code.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageView {
    void updateData(List<TRoomBean> rooms);

    void getRoomListFail(String error, String errorCode);

    void getDevTypeData(List<DeviceInRoomBean> allDevices);

    void deleteRoomSuc();

    void deleteRoomFail(String error, String errorCode);

    void saveSuc();

    void saveFail(String error, String errorCode);
}
