package com.tuya.smart.lighting.bean;

/**
 * Posted on the SDK event bus after a page changed the project's devices, so the home page
 * reloads.
 */
public class DeviceListChangedEvent {
}
