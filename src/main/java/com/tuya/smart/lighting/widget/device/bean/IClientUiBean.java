package com.tuya.smart.lighting.widget.device.bean;

/**
 * One item of the device list widget (a device or a scene): its id, name and choose state.
 */
public abstract class IClientUiBean {
    private String devId;
    private String name;
    private boolean isChoose;
    private Mode mode = Mode.NONE;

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

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
