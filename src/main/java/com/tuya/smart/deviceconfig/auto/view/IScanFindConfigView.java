package com.tuya.smart.deviceconfig.auto.view;

/**
 * The list of devices the free scan found, to choose which to pair.
 */
public interface IScanFindConfigView {
    void hideLoading();
}
