package com.tuya.smart.deviceconfig.auto.activity;

import com.syteno.stencil.base.activity.BaseActivity;

/**
 * The binding page of a device the free scan found (its pages belong to the free-scan part; the
 * wired gateway binding checks for it as its host).
 */
public class FreeScanDeviceBindActivity extends BaseActivity {
}
