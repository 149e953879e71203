package com.tuya.smart.personal.base.bean.nodisturb;

/** A device whose alarms a do-not-disturb schedule can silence. */
public class NodisturbDevicesBean {
    private String devId;
    private String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
