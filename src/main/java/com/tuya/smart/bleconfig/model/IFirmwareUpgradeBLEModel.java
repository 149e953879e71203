/*
 * Declares a firmware upgrade check by device and product key, and package download.
 */
package com.tuya.smart.bleconfig.model;

import com.tuya.smart.bleconfig.bean.BLEUpgradeBean;

public interface IFirmwareUpgradeBLEModel {
    void bleFirmwareUpgradeCheck(String devId, String productKey);

    void downloadUpgradePackage(BLEUpgradeBean info);
}
