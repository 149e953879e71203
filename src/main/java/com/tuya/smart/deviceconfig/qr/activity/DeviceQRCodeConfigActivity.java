/*
 * Plugs the QR-code pairing presenter into the shared device-config activity by overriding
 * getPresenter; pages and lifecycle come from BaseDeviceConfigActivity.
 */
package com.tuya.smart.deviceconfig.qr.activity;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.qr.presenter.DeviceQRCodeConfigPresenter;

/**
 * Pairing a device whose own QR code was scanned (extra "extra_device_qrcode_uuid").
 */
public class DeviceQRCodeConfigActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        // Each call builds a new presenter bound to the given context and view.
        return new DeviceQRCodeConfigPresenter(context, view);
    }
}
