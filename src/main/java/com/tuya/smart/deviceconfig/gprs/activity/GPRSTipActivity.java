package com.tuya.smart.deviceconfig.gprs.activity;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.gprs.presenter.DeviceGPRSConfigPresenter;

/**
 * The GPRS pairing tips; next opens the page that takes the device's code.
 */
public class GPRSTipActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceGPRSConfigPresenter(context, view);
    }
}
