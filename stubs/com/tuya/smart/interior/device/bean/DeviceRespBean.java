// Stand-in for the maker's SDK: a device as the cloud's device list answered it.
package com.tuya.smart.interior.device.bean;

public class DeviceRespBean {
    public String devId;
    public long areaId;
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

    public String power;

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    // Columns of the home cache database (com.tuya.sdk.home.db), read and written as fields.
    public long resptime;
    public long activeTime;
    public java.util.Map<String, Object> dps;
    public String iconUrl;
    public boolean isShare;
    public String lat;
    public String localKey;
    public String lon;
    public java.util.Map<String, Object> moduleMap;
    public String name;
    public String productId;
    public String runtimeEnv;
    public boolean virtual;
    public String uuid;
    public String timezoneId;
    public String nodeId;
    public String meshId;
    public int displayOrder;
    public int homeDisplayOrder;
    public long errorCode;
    public java.util.Map<String, Object> skills;
    public java.util.Map<String, String> dpName;
    public boolean decodeRawed;
    public String devKey;
    public String mac;
    public long sharedTime;
    public String parentCode;
    public String category;
    public String categoryCode;
    public long devAttribute;
    public long dpMaxTime;
    public long ownerId;
    public java.util.List<java.util.Map<String, Object>> dpPowers;
    private Integer masterGroupJoinStatus;

    public Integer getMasterGroupJoinStatus() {
        return masterGroupJoinStatus;
    }

    public void setMasterGroupJoinStatus(Integer masterGroupJoinStatus) {
        this.masterGroupJoinStatus = masterGroupJoinStatus;
    }
}
