package com.tuya.smart.lighting.widget.device.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The area and power setting page.
 */
public interface IAreaPowerView {
    void showSetPowerView(List<DeviceBean> deviceBeans, String defaultAreaName);

    void showTips();
}
