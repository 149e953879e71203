package com.tuya.smart.deviceconfig.gprs.view;

/**
 * The page that takes a GPRS / NB device's code (scanned or typed) and binds it.
 */
public interface IDeviceScanView {
    void hideLoading();

    void gotoSucc(String devId);

    void updateUUid(String uuid);

    void updateConfirm();
}
