package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;

/**
 * Tells the registered device service about devices and groups added from a panel page. Does
 * nothing when no AbsDeviceService is registered.
 */
public class DeviceServiceManager {

    public static void onGroupAdd(long groupId) {
        AbsDeviceService service = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (service != null) {
            service.onGroupAdd(groupId);
        }
    }
}
