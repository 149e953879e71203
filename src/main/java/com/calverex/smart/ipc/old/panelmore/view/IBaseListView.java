/*
 * Declares the calls a list-based settings screen accepts: opening another screen by intent,
 * showing or hiding loading, and replacing its items.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void gotoActivity(Intent intent);

    void hideLoading();

    void showLoading();

    void updateSettingList(List<IDisplayableItem> settingsList);
}
