package com.tuya.smart.deviceconfig.bluetooth.activity;

import com.syteno.stencil.base.activity.BaseActivity;

/**
 * The Bluetooth pairing flow (its pages belong to the Bluetooth part).
 */
public class DeviceBluetoothConfigActivity extends BaseActivity {
}
