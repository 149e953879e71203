/*
 * The presenter is only assigned through setPresenter, so start() in onCreate relies on the chosen
 * presenter's constructor having called it. Pages go into a single container: initFragment adds
 * the first one and replaceFragment swaps in later ones. In free mode, onConfigResult packs the
 * outcome into the key_* extras and finishes.
 */
package com.tuya.smart.bleconfig.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.presenter.FreeWiFiConfigPresenter;
import com.tuya.smart.bleconfig.presenter.WiFiConfigPresenter;
import com.tuya.smart.bleconfig.view.IWifiContract;
import com.syteno.stencil.base.activity.BaseActivity;

/**
 * Hosts the BLE + Wi-Fi dual-mode pairing: Wi-Fi choice, then progress. With "free" set (route
 * wifi_ble_config) the result goes back to the caller; otherwise the presenter opens the next page.
 */
public class WifiConfigActivity extends BaseActivity implements IWifiContract.View {
    /**
     * Intent key of the boolean that picks the free presenter; absent means false.
     */
    public static final String EXTRA_FREE = "bleconfig_free";

    private IWifiContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_wifi_config);
        String uuid = getIntent().getStringExtra("key_uuid");
        if (getIntent().getBooleanExtra(EXTRA_FREE, false)) {
            new FreeWiFiConfigPresenter(this, uuid);
        } else {
            // The "key_support_5G" flag defaults to false when the extra is missing.
            new WiFiConfigPresenter(this, this, uuid, getIntent().getBooleanExtra("key_support_5G", false));
        }
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own onDestroy.
        mPresenter.destroy();
    }

    @Override
    public void setPresenter(IWifiContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.bleconfig_fragment_container, fragment).commit();
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // Replace rather than add, so only the current page stays in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.bleconfig_fragment_container, fragment).commit();
    }

    @Override
    public void onConfigResult(boolean success, String msg, String devId, String uuid, String name) {
        Intent data = new Intent();
        data.putExtra("key_msg", msg);
        data.putExtra("key_deviceId", devId);
        data.putExtra("key_uuid", uuid);
        data.putExtra("key_deviceName", name);
        // BLEScanActivity's result handling reads these same keys and goes by whether key_deviceId
        // is empty, not by this result code.
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
