package com.tuya.smart.family.bean;

/**
 * One device a member may use, as the member device list gives it.
 */
public class MemberDeviceBean {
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
