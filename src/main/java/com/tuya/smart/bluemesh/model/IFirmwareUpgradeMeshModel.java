package com.tuya.smart.bluemesh.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.sdk.api.IOtaListener;

/**
 * A mesh device's firmware: checks, the package download and the upgrade (mesh from a file, or
 * Wi-Fi through the cloud).
 */
public interface IFirmwareUpgradeMeshModel {
    void autoCheck();

    void upgradeCheck();

    void upgradeMeshDevice(BLEUpgradeInfoBean upgradeInfoBean, String path);

    void upgradeWifiDevice();

    void setUpgradeDeviceUpdateAction(IOtaListener listener);

    void downloadUpgradePackage(BLEUpgradeInfoBean info);

    void cancelDownload();

    void onDestroy();
}
