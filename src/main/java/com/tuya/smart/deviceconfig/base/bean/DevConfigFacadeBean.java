/*
 * Holds one row of a pairing result as plain fields with direct getters and setters and no checks.
 * The result list treats a null or empty errorCode as a paired device that can be renamed, and
 * otherwise shows failStatus as the reason. name is the only field it writes back, on rename.
 */
package com.tuya.smart.deviceconfig.base.bean;

/**
 * One row of a pairing result list: a paired device, or a device that failed with its status.
 */
public class DevConfigFacadeBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String failStatus;
    private String errorCode;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
