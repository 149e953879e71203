// Stand-in for the framework's device service interface: told of devices and groups just added.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsDeviceService extends MicroService {
    public abstract void onDevicesAdd(List<String> devIds, boolean isGroup);

    public abstract void onGroupAdd(long groupId);
}
