package com.tuya.smart.deviceconfig.auto.view;

import android.graphics.Rect;

import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;

/**
 * The free-scan page: found devices drawn at free spots, and the Wi-Fi / Bluetooth checklist.
 */
public interface IScanDeviceView extends IFreeScanConfigView {
    void showScanResult(DeviceScanConfigBean bean, Rect contentRect);

    void useOtherWifi();

    void updateWifiOpenView(boolean isOpenWifi);

    void updateBlueOpenView(boolean isOpenBlue);

    void updateDeviceConfigStatus(String uuid, boolean isSuccess);

    void updateBlueMeshSubDevicesResult(boolean isShow, String id, int successNum, int allNum);
}
