/*
 * A container page that adds ScanConfigWifiInfoFragment to its content view and sets no result
 * itself.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.auto.fragment.ScanConfigWifiInfoFragment;

/**
 * Hosts the Wi-Fi page of the free scan; its result (100002) carries wifi_ssid and wifi_pass.
 */
public class ScanConfigWifiChooseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_bind_success);
        // After a restore the FragmentManager puts the earlier fragment back, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.success_content, new ScanConfigWifiInfoFragment()).commit();
        }
    }
}
