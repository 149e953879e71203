package com.tuya.smart.scene.action.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The devices of one area, a page at a time: the first page replaces the list, later pages add. */
public interface IAreaDeviceChooseView {
    void updateDataView(List<DeviceBean> deviceBeans, String offsetKey);

    void updateMoreView(List<DeviceBean> deviceBeans, String offsetKey);
}
