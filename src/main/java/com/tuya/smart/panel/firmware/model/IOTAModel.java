package com.tuya.smart.panel.firmware.model;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * One device's firmware: checks, the firmwares that have a newer version, and the upgrade.
 */
public interface IOTAModel {
    void autoCheck();

    void updateCheck();

    List<UpgradeInfoBean> getCheckResult();

    void otaNow();

    long getOTAStartTimeStamp();

    void clearOTAStartTimeStamp();

    void onDestroy();
}
