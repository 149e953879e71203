/*
 * Adds choose-mode controls to the shared list-widget contract for devices: choosing every item, a
 * loading view with a listener for stopping it, the confirm button's text and the choose listener.
 */
package com.tuya.smart.lighting.widget.device.api;

import android.view.View;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The device list widget in choose mode.
 */
public interface IClientListChooseWidget extends IClientListWidget<DeviceBean> {
    void chooseAllItem();

    void isShowLoadingView(boolean show);

    void stopLoadingListener(View.OnClickListener listener);

    void setVerifyButtonText(String text);

    void setOnChooseModeDevListener(OnChooseModeDevListener listener);
}
