package com.tuya.smart.deviceconfig.base.bean;

/**
 * One tag of a catalogue category as the cloud sends it: its name and its device types as a JSON
 * array string.
 */
public class DeviceTypeOriginBean {
    private String tagName;
    private String schemeItems;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSchemeItems() {
        return schemeItems;
    }

    public void setSchemeItems(String schemeItems) {
        this.schemeItems = schemeItems;
    }
}
