package com.tuya.smart.panel.base.view;

/** The device "more" page as its presenter drives it. */
public interface IPanelMoreView {
    void updateDevName(String name);

    /** The device is gone: the page closes. */
    void onDeviceRemoved();
}
