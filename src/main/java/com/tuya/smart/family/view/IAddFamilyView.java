/*
 * Callbacks for a family create or edit screen: checked rooms are pushed in and read back by
 * getData, create and update return a family or a message with code, and setLocation gives an
 * address with coordinates.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.List;

public interface IAddFamilyView {
    void notifyDataChange(List<RoomCheckBean> rooms);

    List<RoomCheckBean> getData();

    void getDefaultRoomFail(String error, String errorCode);

    void createSuc(FamilyBean familyBean);

    void createFail(String error, String errorCode);

    void updateSuc(FamilyBean familyBean);

    void updateFail(String error, String errorCode);

    void setLocation(String address, double lat, double lng);
}
