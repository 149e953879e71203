package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.List;

/**
 * Asked to put the shown unassigned devices into an area.
 */
public interface OnVerifyAreaListener {
    void onVerifyArea(List<DeviceBean> deviceBeans);
}
