/*
 * Declares the calls a doorbell ring screen accepts: closing its ring dialog, showing the ringing
 * state, toggling loading, and replacing items.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraDoorBellRingView {
    void dismissRingDialog();

    void showRingingState();

    void hideLoading();

    void showLoading();

    void updateSettingList(List<IDisplayableItem> settingsList);
}
