/*
 * Callbacks for a rename screen: several kinds of success, a failure with only a message, the list
 * of room names, and a request to show the keyboard.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IUpdateNameView {
    void saveSuc(TRoomBean room);

    void saveOtherSuc();

    void updateSuc();

    void updateRoomSuc();

    void updateFail(String error);

    void updateRoomNames(List<String> names);

    void showKeyBord();
}
