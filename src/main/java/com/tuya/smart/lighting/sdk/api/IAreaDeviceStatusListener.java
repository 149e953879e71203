package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

/**
 * Told when a device of an area goes on or off line, or when an area's device count changes.
 */
public interface IAreaDeviceStatusListener {
    void onDeviceInAreaStatus(AreaBean newAreaBean, AreaBean oldAreaBean);

    void onDeviceNumberChanged(String devId, long areaId);
}
