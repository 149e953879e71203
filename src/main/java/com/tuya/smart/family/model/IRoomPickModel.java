/*
 * Loads and saves which rooms a member of a home may use.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickModel {
    void requestRoomData(long homeId, long memberId);

    void saveRoomAuthData(long homeId, long memberId, List<RoomAuthBean> roomAuthBeans);
}
