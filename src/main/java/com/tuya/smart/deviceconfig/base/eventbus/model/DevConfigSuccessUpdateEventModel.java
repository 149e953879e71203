package com.tuya.smart.deviceconfig.base.eventbus.model;

/**
 * One more device was activated: result screens reload their list.
 */
public class DevConfigSuccessUpdateEventModel {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
