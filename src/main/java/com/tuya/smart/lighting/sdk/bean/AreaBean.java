/*
 * Mutable, unsynchronized data holder for an area as fastjson fills it from the cloud and its
 * summary. Stored fields have getter and setter pairs. Getters marked to be skipped by JSON derive
 * their values from those fields: the AreaType from type, and the sizes of the three device id
 * lists. Areas nest through the areas list. The dps map is shared with the area's control manager,
 * which writes into it after each successful command.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One area of a lighting project (a building, floor or room), as the cloud lists it, with the
 * device counts and data points that the area summary folds in.
 */
public class AreaBean {
    /**
     * The key TuyaAreaCache stores the bean under, and the id sent with each area command.
     */
    private long areaId;
    private long homeId;
    private long parentAreaId;
    private String name;
    private String address;
    private String tag;
    private String scene;
    /**
     * Raw type code; read it as an enum through getAreaType.
     */
    private int type;
    private int level;
    private int quickSwitchStatus;
    private int collectionStatus;
    /**
     * A percent, set after a successful brightness command and read by StandardDpsHelper when
     * bright_value is not a number.
     */
    private int currentBrightness;
    private String power;
    /**
     * Data points keyed by function code, e.g. "switch_led"; null until a summary or a command
     * fills it.
     */
    private Map<String, Object> dps;
    /**
     * Child areas; null when nothing sets them, unlike the device lists below.
     */
    private List<AreaBean> areas;
    /**
     * The device lists start empty so a fresh bean counts zero, though their setters can still
     * store null.
     */
    private List<DeviceBean> deviceList = new ArrayList<>();
    private List<String> clientDevList = new ArrayList<>();
    private List<String> errorClientDevList = new ArrayList<>();
    private List<String> lightingClientDevList = new ArrayList<>();
    private List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The name of the scene the area runs. */
    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Hidden from fastjson in both directions because it is derived from type; an unknown type
     * code maps to NORMAL.
     */
    @JSONField(serialize = false, deserialize = false)
    public AreaType getAreaType() {
        return AreaType.of(type);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public int getCurrentBrightness() {
        return currentBrightness;
    }

    public void setCurrentBrightness(int currentBrightness) {
        this.currentBrightness = currentBrightness;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Returns the live map, not a copy, so a caller's writes land in the bean and in what the
     * control manager and helper read.
     */
    public Map<String, Object> getDps() {
        return dps;
    }

    /**
     * Stores the given map itself, so later changes to that map show through the bean.
     */
    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    /**
     * The live list is returned, so adding to it changes the bean.
     */
    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<String> getClientDevList() {
        return clientDevList;
    }

    public void setClientDevList(List<String> clientDevList) {
        this.clientDevList = clientDevList;
    }

    public List<String> getErrorClientDevList() {
        return errorClientDevList;
    }

    public void setErrorClientDevList(List<String> errorClientDevList) {
        this.errorClientDevList = errorClientDevList;
    }

    public List<String> getLightingClientDevList() {
        return lightingClientDevList;
    }

    public void setLightingClientDevList(List<String> lightingClientDevList) {
        this.lightingClientDevList = lightingClientDevList;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getClientCount() {
        // The null check covers a setter that stored null: null and an empty list both count 0,
        // and a list of three ids counts 3.
        return clientDevList == null ? 0 : clientDevList.size();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getErrorClientCount() {
        // Same null rule as getClientCount, over the error list.
        return errorClientDevList == null ? 0 : errorClientDevList.size();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getLightingClientCount() {
        // Same null rule as getClientCount, over the lighting list.
        return lightingClientDevList == null ? 0 : lightingClientDevList.size();
    }

    public List<AreaDeviceSummaryBean.CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }
}
