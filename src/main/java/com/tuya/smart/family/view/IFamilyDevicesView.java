/*
 * Callbacks for loading a family's device list and saving changes to it.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;

import java.util.List;

public interface IFamilyDevicesView {
    void getFamilyDevices(List<DeviceInRoomBean> devices);

    void getFamilyDevicesFail();

    void updateFamilyDevicesListSuccess();

    /**
     * The code comes first here and the message second.
     */
    void updateFamilyDevicesListFail(String errorCode, String error);
}
