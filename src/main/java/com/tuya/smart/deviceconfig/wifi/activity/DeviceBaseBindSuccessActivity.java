/*
 * Hosts the screen shown after a device has been configured, placing a
 * DeviceWifiBindSuccessFragment into the success_content container. Back, from either the toolbar
 * arrow or the system key, first sends a close request for earlier pages and then runs the normal
 * back handling.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wifi.fragment.DeviceWifiBindSuccessFragment;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;

/**
 * 配网成功Activity
 * <p>
 * 配网成功的展示页面
 */


public class DeviceBaseBindSuccessActivity extends BaseActivity {

    private static final String TAG = "DeviceBaseBindSuccessActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_bind_success);
        initToolbar();
        showDeviceWifiBindSuccessWFragment();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so both back paths send the close
                // request.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The close request is sent before the default back handling finishes this page.
        EventSender.closeBeforeActivity();
        super.onBackPressed();
    }

    /**
     * 展示配网成功的界面
     */

    private void showDeviceWifiBindSuccessWFragment() {
        DeviceWifiBindSuccessFragment fragment = new DeviceWifiBindSuccessFragment();
        addFragment(fragment);
    }


    private void addFragment(BaseFragment fragment) {
        // A null fragment is ignored, so no transaction is started.
        if (null == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment's toString() serves as its tag. commitAllowingStateLoss lets the add go
        // through even after the activity state has been saved.
        transaction.add(R.id.success_content, fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
