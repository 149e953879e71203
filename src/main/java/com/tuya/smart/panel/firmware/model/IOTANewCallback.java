package com.tuya.smart.panel.firmware.model;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * What an upgrade page shows of a device's firmware check and upgrade.
 */
public interface IOTANewCallback {
    interface IOTANewView {
        void onSuccess(int type);

        void onFailed(int type, String error, String code);

        void onProgress(int type, int progress);

        void showOTAInfo(List<UpgradeInfoBean> list, boolean hasNewVersion);

        void onUpdating(List<UpgradeInfoBean> list);

        void onCheckInfoFailed(String code, String error);
    }
}
