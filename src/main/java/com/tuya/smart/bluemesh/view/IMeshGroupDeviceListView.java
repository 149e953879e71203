package com.tuya.smart.bluemesh.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The mesh group page: the devices in the group and those that can join it.
 */
public interface IMeshGroupDeviceListView {
    void updateAddDeviceList(List<DeviceBean> addDevices, List<DeviceBean> foundDevices);

    void loadFinish();

    void finishActivity();
}
