package com.tuya.smart.deviceconfig.wired.activity;

import com.syteno.stencil.base.activity.BaseActivity;

/**
 * The wired gateway pairing flow (its pages belong to the wired part).
 */
public class DeviceWcConfigActivity extends BaseActivity {
}
