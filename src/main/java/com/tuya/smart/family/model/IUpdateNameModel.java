/*
 * Name editor contract: add a room, recommended room names, and renaming a family or a room.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;

public interface IUpdateNameModel {
    void save(long homeId, String roomName);

    void getRoomNames();

    void updateName(FamilyBean familyBean);

    void updateRoomName(long roomId, String name);
}
