package com.tuya.smart.deviceconfig.base.bean;

import java.util.List;

/**
 * One device type of the catalogue: its name, icon, category, capability and the link modes it
 * pairs with (the first one decides the pairing flow), with its display texts.
 */
public class DeviceTypeBean {
    private String name;
    private String icon;
    private String category;
    private int capability;
    private List<Integer> linkModes;
    private DeviceTypeConfigBean display;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public List<Integer> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<Integer> linkModes) {
        this.linkModes = linkModes;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }
}
