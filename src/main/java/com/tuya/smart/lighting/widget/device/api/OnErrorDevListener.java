package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;

/**
 * Told when the error icon of a device is tapped.
 */
public interface OnErrorDevListener {
    void onDevErrorIconClick(IClientUiBean bean, ResultCallback<IClientUiBean> callback);
}
