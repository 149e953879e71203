/*
 * Carries one family through the family screens and models: AddFamilyModel fills a new one from a
 * created or updated home, and MapModel writes a saved address and coordinates into the one it is
 * given. Because it implements Serializable, Java serialization also writes its rooms, and their
 * TRoomBean elements are serializable too.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;

/**
 * One family (home) as the family screens show it.
 */
public class FamilyBean implements Serializable {
    private String familyName;
    private String address;
    private long homeId;
    private double lat;
    private double lon;
    private String inviteName;
    private int familyStatus;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }

    /** The family's rooms, with the devices and groups in each. */
    private java.util.List<TRoomBean> rooms;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean; it
     * is null until setRooms is called, since the field has no initializer.
     */
    public java.util.List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(java.util.List<TRoomBean> rooms) {
        this.rooms = rooms;
    }
}
