package com.tuya.smart.deviceconfig.base.view;

/**
 * The progress page of a pairing: searching, found, bound, activated.
 */
public interface IBindDeviceView {
    void showProgressAnimation();

    void showDeviceFindTip(String devId);

    void showBindDeviceSuccessTip();

    void showConfigSuccessTip();

    void showSuccessView();
}
