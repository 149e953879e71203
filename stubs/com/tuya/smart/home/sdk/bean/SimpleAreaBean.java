// Stand-in for the maker's SDK: one node of a project's area tree (building, floor, area).
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class SimpleAreaBean {
    private long areaId;
    private long parentAreaId;
    private String name;
    private String address;
    private int type;
    private int level;
    private int collectionStatus;
    private int quickSwitchStatus;
    private int currentBrightness;
    private List<SimpleAreaBean> areas;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(long parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void setCurrentBrightness(int currentBrightness) {
        this.currentBrightness = currentBrightness;
    }

    public List<SimpleAreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<SimpleAreaBean> areas) {
        this.areas = areas;
    }
}
