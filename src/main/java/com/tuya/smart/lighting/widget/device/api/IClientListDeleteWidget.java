package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The device list widget in delete mode.
 */
public interface IClientListDeleteWidget extends IClientListWidget<DeviceBean> {
    void setOnDeleteModeDevListener(OnDeleteModeDevListener listener);
}
