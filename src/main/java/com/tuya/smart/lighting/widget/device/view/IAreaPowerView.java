package com.tuya.smart.lighting.widget.device.view;

/**
 * The area and power setting page.
 */
public interface IAreaPowerView {
}
