package com.tuya.smart.lighting.widget.device.bean;

/**
 * Kinds of item in the device list widget.
 */
public enum ClientViewType {
    DEVICE, SCENE
}
