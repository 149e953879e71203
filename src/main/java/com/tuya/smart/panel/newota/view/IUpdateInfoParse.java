package com.tuya.smart.panel.newota.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * The answer of a firmware check.
 */
public interface IUpdateInfoParse {
    void onReceivedInfo(List<UpgradeInfoBean> list);

    void onError(String code, String message);
}
