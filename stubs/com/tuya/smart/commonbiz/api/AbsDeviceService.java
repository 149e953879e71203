// Stand-in for the framework's device service interface: told of devices and groups just added.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public abstract class AbsDeviceService extends MicroService {
    public abstract void onDevicesAdd(List<String> devIds, boolean isGroup);

    public abstract void onGroupAdd(long groupId);

    public abstract void registerClientStatusListener(OnDeviceStatusListener listener, String devId);

    public abstract void unregisterClientStatusListener(OnDeviceStatusListener listener, String devId);

    public abstract IClientParseBean getDeviceParse(String devId);

    public abstract IClientParseBean updateDeviceParseData(DeviceBean deviceBean);

    public abstract void publishDps(String devId, String dps, IResultCallback callback);
}
