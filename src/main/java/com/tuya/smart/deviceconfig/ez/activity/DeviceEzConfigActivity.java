/*
 * Hosts the EZ pairing flow on the shared config activity. Its only change is the presenter: a
 * DeviceEzConfigPresenter built from the activity's context and its config view.
 */
package com.tuya.smart.deviceconfig.ez.activity;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.ez.presenter.DeviceEzConfigPresenter;

/**
 * The EZ pairing flow: Wi-Fi page, progress page, result page.
 */
public class DeviceEzConfigActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        // A new presenter is built on every call, so the caller should keep the one it gets.
        return new DeviceEzConfigPresenter(context, view);
    }
}
