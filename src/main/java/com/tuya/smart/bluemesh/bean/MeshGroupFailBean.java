package com.tuya.smart.bluemesh.bean;

/**
 * A device whose move into or out of a mesh group failed, with the reason.
 */
public class MeshGroupFailBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String error;
    private boolean add;

    public MeshGroupFailBean(String devId, String name, String iconUrl, String error, boolean add) {
        this.devId = devId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.error = error;
        this.add = add;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getError() {
        return error;
    }

    public boolean isAdd() {
        return add;
    }
}
