// Stand-in for the maker's SDK: one device or group of a home's device order (bizType: its kind).
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInHomeBean {
    private int bizType;
    private String bizId;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
