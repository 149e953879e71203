package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.bleconfig.R;

/**
 * Pairs one BLE device (route "single_ble_config", "key_uuid"); the outcome goes back to the
 * caller as the key_* extras of the result.
 */
public class SingleBleConfigActivity extends BaseActivity {
    private SingleBleBindDeviceFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_wifi_config);
        if (savedInstanceState != null) {
            mFragment = (SingleBleBindDeviceFragment) getSupportFragmentManager().findFragmentById(R.id.bleconfig_fragment_container);
        }
        if (mFragment == null) {
            mFragment = new SingleBleBindDeviceFragment();
            mFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.bleconfig_fragment_container, mFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // While the pairing runs, the back key asks first whether to stop it.
        if (mFragment.onBackDown()) {
            super.onBackPressed();
        }
    }
}
