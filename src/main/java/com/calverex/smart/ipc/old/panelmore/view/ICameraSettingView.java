/*
 * Adds to the base list view the calls for closing settings, redrawing the page, resource-id
 * toasts and messages, and navigation that returns a result.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {
    void finishSettings();

    @Override
    void gotoActivity(Intent intent);

    void refreshSettingsPage();

    void showToast(int resId);

    /**
     * The request code identifies which launch a returned result belongs to.
     */
    void gotoActivityForResult(Intent intent, int requestCode);

    void showMessageRes(int messageResId);
}
