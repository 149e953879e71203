/*
 * Loads a family's devices and groups and saves the order given in the list.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import java.util.List;

public interface IFamilyDeviceModel {
    void getFamilyDevicesList(long familyId);

    void sortFamilyDevices(List<DeviceAndGroupInHomeBean> devIds);
}
