/*
 * Declares what the area page presenter drives: the area list and sub-area list, and a multi-level
 * drop-down menu. It also covers the header figures (project name, energy, total and abnormal
 * device counts, group switch and brightness) and the empty, content and refresh states.
 */
package com.tuya.smart.lighting.view;

import android.view.View;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList;

import java.util.List;

/**
 * What the area page presenter asks of the area page.
 */
public interface IAreaControlView {
    void addDeviceEnable(boolean enable);

    void notifyDataChanged();

    void getAreaList();

    void showDropDownMenu(List<MultiLevelList.Entry<String>> levels, long defVal);

    /**
     * Toolbar calls go through the separate fragment contract returned here.
     */
    IAreaControlFragmentView getFragmentView();

    void onDropDownMenuClick();

    void setAreaCount(int count);

    @Deprecated
    void showDeviceListFragment(long gid, boolean show);

    void showSubAreaList(AreaBeanWrapper wrapBean, List<AreaBeanWrapper> list);

    void setControlView(AreaBeanWrapper areaBeanWrapper);

    void initRecyclerView(List<AreaBeanWrapper> list);

    /**
     * Unlike the home page's, the empty state here takes an int type.
     */
    void showEmptyView(int type);

    void hideEmptyView();

    void addContentView();

    View getRootView();

    void setProjectName(String name);

    void setEnergyConsume(String energyConsume);

    void setTotalDeviceCount(int totalDeviceCount);

    void setAbnormalDeviceCount(int errorDeviceCount);

    void setGroupControlStatus(boolean status);

    void setMaxBrightness(int maxValue);

    void setGroupBrightness(int value);

    void setBrightnessText(int progress);

    void stopRefresh();

    void setAppBarLayoutVisible(boolean visible);

    void showContentView();
}
