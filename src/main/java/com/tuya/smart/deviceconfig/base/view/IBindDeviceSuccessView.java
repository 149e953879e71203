package com.tuya.smart.deviceconfig.base.view;

import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;

import java.util.List;

/**
 * The result page of a pairing: the paired and failed devices, and putting them in rooms.
 */
public interface IBindDeviceSuccessView {
    void updateDevList(List<DevConfigFacadeBean> list);

    void showButtonLoading(boolean isShow);

    void finishConfigDevsToRoom();
}
