/*
 * Callbacks for picking a member's rooms: loading and saving each deliver the room authorization
 * list or an error.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickView {
    void reqRoomSuccess(List<RoomAuthBean> list);

    void reqRoomFailed(String error, String errorCode);

    void saveRoomSuccess(List<RoomAuthBean> list);

    void saveRoomFailed(String error, String errorCode);
}
