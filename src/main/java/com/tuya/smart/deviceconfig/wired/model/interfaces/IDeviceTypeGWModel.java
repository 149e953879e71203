package com.tuya.smart.deviceconfig.wired.model.interfaces;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;

import java.util.List;

/**
 * Finds the wired gateways on the local network that wait to be paired, and their product info.
 */
public interface IDeviceTypeGWModel {
    List<GwInfoBean> getGwInfoList();

    void requestGatewayDevList();

    void requestGwInfo(HgwBean hgwBean);

    void onDestroySearcher();
}
