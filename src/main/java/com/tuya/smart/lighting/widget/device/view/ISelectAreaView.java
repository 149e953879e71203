package com.tuya.smart.lighting.widget.device.view;

/**
 * The select-area page.
 */
public interface ISelectAreaView {
    void updateAreaList();
}
