package com.tuya.smart.deviceconfig.bluetooth.activity;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.bluetooth.presenter.DeviceBluetoothConfigPresenter;

/**
 * The Bluetooth pairing tips of the chosen device type; next opens the BLE scan.
 */
public class DeviceBluetoothConfigActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceBluetoothConfigPresenter(context, view);
    }
}
