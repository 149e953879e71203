package com.tuya.smart.deviceconfig.ap.activity;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.ap.presenter.DeviceApConfigPresenter;

/**
 * The AP pairing flow: Wi-Fi page, the device's hotspot, progress page, result page.
 */
public class DeviceApConfigActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceApConfigPresenter(context, view);
    }
}
