package com.tuya.smart.deviceconfig.auto.view;

/**
 * A page that starts pairing the devices the free scan found.
 */
public interface IFreeScanConfigView {
    void showLoading();

    void hideLoading();

    void updateDeviceName(String configId, String name);
}
