/*
 * Notifies the registered device service, when one exists, that a single device was added: the ID
 * is wrapped in a one-element list and passed with false, and nothing happens if no service is
 * registered.
 */
package com.tuya.smart.bluemesh.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.panel.base.action.DeviceServiceManager;

import java.util.ArrayList;
import java.util.List;

public class MeshDeviceServiceManager extends DeviceServiceManager {

    public static void onDeviceAdd(String devId) {
        AbsDeviceService absDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (null != absDeviceService) {
            List<String> devs = new ArrayList<>();
            devs.add(devId);
            absDeviceService.onDevicesAdd(devs, false);
        }
    }


}
