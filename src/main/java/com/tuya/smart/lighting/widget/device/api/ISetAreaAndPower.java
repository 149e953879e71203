package com.tuya.smart.lighting.widget.device.api;

/**
 * Sets the area and power of devices.
 */
public interface ISetAreaAndPower {
}
