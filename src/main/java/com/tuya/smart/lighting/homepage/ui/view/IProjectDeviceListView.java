/*
 * Calls the presenter makes on its page: titles, the empty state, and the content view to show.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.view.View;

/**
 * The project device list page.
 */
public interface IProjectDeviceListView {
    void setDropDownTitle(String title);

    void setTitleText(String title);

    void showEmptyView();

    void hideEmptyView();

    void setContentLayout(View view);
}
