/*
 * A handle for one area: it lists the area's devices, moves devices into it and looks up a group
 * task's result by task id. It also registers device and lighting status listeners and hands out a
 * data-point manager for control; onDestroy ends its use.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One area's devices, its group-join tasks, listeners and data-point control.
 */
public interface ILightingArea {
    List<DeviceBean> getDeviceBeanInArea();

    void requestPutDeviceInArea(long projectId, List<String> devIds, ITuyaResultCallback<RelationUpdateBean> callback);

    void getAddGroupResult(String taskId, ITuyaResultCallback<DeviceTaskResultBean> callback);

    void registerDeviceInStatusListener(IAreaDeviceStatusListener listener);

    /**
     * Takes no listener, unlike the lighting status unregister below, which names the listener to
     * remove.
     */
    void unRegisterDeviceInStatusListener();

    void registerAreaLightingStatusListener(IAreaStatusChangedListener listener);

    void unRegisterAreaLightingStatusListener(IAreaStatusChangedListener listener);

    ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance();

    /**
     * Same as the no-argument version but chooses the manager for the given control mode.
     */
    ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance(ControlModeEnum controlModeEnum);

    void onDestroy();
}
