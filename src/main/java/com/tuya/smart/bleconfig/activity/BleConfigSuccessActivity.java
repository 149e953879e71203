package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.bleconfig.R;

/**
 * The result page of a BLE pairing (route "ble_config_success"): the device paired, or the one
 * already bound elsewhere, from the key_* extras.
 */
public class BleConfigSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_wifi_config);
        WifiDeviceSuccessFragment fragment = new WifiDeviceSuccessFragment();
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.bleconfig_fragment_container, fragment).commit();
    }
}
