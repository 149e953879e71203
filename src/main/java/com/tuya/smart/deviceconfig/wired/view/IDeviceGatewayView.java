package com.tuya.smart.deviceconfig.wired.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * A page that lists the home's gateways a sub-device can join.
 */
public interface IDeviceGatewayView {
    void updateGateWayList(List<DeviceBean> list);
}
