package com.tuya.smart.lighting.homepage.ui.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The page that puts unassigned devices into an area.
 */
public interface ISetDevicesAreaView {
    void refreshDevList(List<DeviceBean> currentAddedDevices, boolean needFinish);

    void refreshDevListAfterSave(List<String> savedDeviceIds);

    void setEmptyViewVisible();

    void requestUnsubAreaDeviceList(boolean needFinish);
}
