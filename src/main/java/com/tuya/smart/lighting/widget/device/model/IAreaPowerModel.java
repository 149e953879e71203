package com.tuya.smart.lighting.widget.device.model;

import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

import java.util.List;

/**
 * Area and power saving; results arrive asynchronously, not as return values.
 */
public interface IAreaPowerModel {
    /**
     * Puts devs into the area, then sets the same power value for all of them.
     */
    void saveAreaAndPower(long areaId, String content, List<String> devs, String power);

    /**
     * save device power.
     * @param devs
     * @param power
     */
    void saveLightingPower(List<String> devs, String power,List<DeviceTaskResultBean.TaskResultBean> success);

    /**
     * save switch and power.
     * @param devs
     * @param dps
     */
    void saveSwitchPower(long areaId, String content, List<String> devs, List<DevDpInfo> dps);
}
