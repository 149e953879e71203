package com.tuya.smart.scene.action.view;

/** The scene area picker screen. */
public interface IAreaChooseView {
}
