/*
 * Declares what the home page presenter drives: the area list with its control mode, a favourites
 * list, and empty views for no project and no buildings. It also covers the same header figures as
 * the area page and the content and refresh states.
 */
package com.tuya.smart.lighting.view;

import android.view.View;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * What the home page presenter asks of the home page.
 */
public interface IHomepageControlView {
    void notifyDataChanged();

    void refreshHomePage();

    void setAddDeviceEnable(boolean enable);

    void showEmptyProjectView(boolean isEmpty);

    void showEmptyBuildingsView(boolean isEmpty);

    void setControlMode(String controlMode);

    void setAreaCount(int count);

    /**
     * The control mode comes with the list here, as well as through setControlMode.
     */
    void showAreaList(List<AreaBeanWrapper> list, String controlMode);

    void initRecyclerView(List<AreaBeanWrapper> list);

    void showEmptyView();

    void hideEmptyView();

    void addContentView();

    View getRootView();

    void setProjectName(String projectName);

    void setEnergyConsume(String energyConsume);

    void setGroupControlStatus(boolean open);

    void setTotalDeviceCount(int totalDeviceCount);

    void setAbnormalDeviceCount(int abnormalDeviceCount);

    void setMaxBrightness(int maxBrightness);

    void setGroupBrightness(int brightness);

    void setBrightnessText(int brightness);

    void stopRefresh();

    void setAppBarLayoutVisible(boolean show);

    void showContentView();

    /**
     * Favourites take plain AreaBean items, unlike the wrapped items of the area list.
     */
    void showFavorList(List<AreaBean> list);

    void initFavorRecyclerView(List<AreaBean> list);
}
