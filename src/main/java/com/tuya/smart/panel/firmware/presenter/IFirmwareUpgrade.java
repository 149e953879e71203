package com.tuya.smart.panel.firmware.presenter;

/**
 * A device's firmware check: autoCheck only tells of an upgrade when there is one, upgradeCheck
 * is the user's own check and always answers.
 */
public interface IFirmwareUpgrade {
    void autoCheck();

    void upgradeCheck();
}
