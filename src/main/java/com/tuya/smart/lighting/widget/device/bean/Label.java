package com.tuya.smart.lighting.widget.device.bean;

/**
 * Filters of the device list: offline devices, devices lost from their area's master group,
 * devices in no area.
 */
public enum Label {
    ILLEGAL, MASTER_GROUP_LOST, UN_AREA
}
