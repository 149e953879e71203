package com.tuya.smart.lighting.widget.device.bean;

/**
 * Modes of the device and area list widgets and of their items.
 */
public enum Mode {
    NONE, NORMAL_SHOWN, NORMAL_DELETE, CHOOSE, DEL, DONE, LINE_ING, TRAN
}
