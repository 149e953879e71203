// Stand-in for the maker's SDK: a room of a home.
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;
    private long displayOrder;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }

    // The room's picture and the groups and devices in it (family rooms).
    private String background;
    private java.util.List<com.tuya.smart.sdk.bean.GroupBean> groupList = new java.util.ArrayList<>();
    private java.util.List<com.tuya.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public java.util.List<com.tuya.smart.sdk.bean.GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(java.util.List<com.tuya.smart.sdk.bean.GroupBean> groupList) {
        this.groupList = groupList;
    }

    public java.util.List<com.tuya.smart.sdk.bean.DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
