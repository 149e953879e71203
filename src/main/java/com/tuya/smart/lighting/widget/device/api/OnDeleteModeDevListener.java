package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Told when devices are deleted in delete mode.
 */
public interface OnDeleteModeDevListener {
    void onDeleteDev(DeviceBean deviceBean);
}
