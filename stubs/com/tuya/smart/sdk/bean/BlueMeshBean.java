// Stand-in for the maker's SDK: a mesh network of a home as the cloud stand-in stores it.
package com.tuya.smart.sdk.bean;

public class BlueMeshBean {
    public String meshId;
    public String code;
    public String name;
    public String password;
    public String localKey;
    private long homeId;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    // Columns of the home cache database (com.tuya.sdk.home.db), read and written as fields.
    public long resptime;
    public int type;
    public String uid;
    public long ownerId;
    public String pv;
    public boolean tempShare;
    public long startTime;
    public long endTime;
    public boolean share;
}
