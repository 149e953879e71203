package com.tuya.smart.deviceconfig.base.interfaces;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;

/**
 * Clicks in the catalogue: a category on the left, a device type on the right.
 */
public interface IHandClickCallBack {
    void leftClick(int position);

    void rightClick(DeviceTypeBean deviceTypeBean);
}
