/*
 * Contract for a list screen that lets callers replace its displayed items, show or hide loading,
 * finish after a delay, and start activities.
 */
package com.calverex.smart.camera.base.view;

import android.content.Intent;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {

    /**
     * update display item list
     *
     * @param newList new list items
     */
    void updateSettingList(List<IDisplayableItem> newList);


    void showLoading();

    void hideLoading();

    /**
     * No delay length is passed, so the implementation chooses it; the caller only supplies the
     * Handler to post on.
     */
    void delayToFinish(Handler mMainHandler);

    void gotoActivity(Intent intent);
}
