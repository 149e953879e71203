package com.tuya.smart.panel.firmware.presenter;

/**
 * A device's firmware check: silent on opening a page, or asked for by the user.
 */
public interface IFirmwareUpgrade {
    void autoCheck();

    void upgradeCheck();

    void onDestroy();
}
