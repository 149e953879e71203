package com.tuya.smart.lighting.widget.device.model;

/**
 * The scene list model of the widget.
 */
public interface ISceneModel {
}
