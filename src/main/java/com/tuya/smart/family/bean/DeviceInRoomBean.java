package com.tuya.smart.family.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A device or a group (type: BizParentTypeEnum) of a family, with the room it is in and its order
 * in the room and in the home. Two beans are the same item when type and id match.
 */
public class DeviceInRoomBean implements Serializable {
    private String id;
    private String name;
    private String roomName;
    private int type;
    private String iconUrl;
    private int displayOrder;
    private int homeDisplayOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceInRoomBean && ((DeviceInRoomBean) o).type == type
                && TextUtils.equals(((DeviceInRoomBean) o).id, id);
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + type;
    }
}
