// Stand-in for the maker's SDK: a device as the cloud's device list answered it.
package com.tuya.smart.interior.device.bean;

public class DeviceRespBean {
    private String devId;
    private long areaId;
    private String areaName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    private String power;

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
