/*
 * Gateway sub-device pairing screen that reuses the shared config activity and supplies a
 * sub-device presenter carrying the gateway id.
 */
package com.tuya.smart.deviceconfig.sub.activity;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.sub.presenter.DeviceGWSubConfigPresenter;

/**
 * Letting sub-devices join the gateway given in extra "devid": guide page, progress page, result
 * page.
 */
public class DeviceGWSubConfigActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        DeviceGWSubConfigPresenter presenter = new DeviceGWSubConfigPresenter(context, view);
        // The gateway id is read from this activity's intent when the presenter is built; a
        // missing extra passes null.
        presenter.setDevId(getIntent().getStringExtra("devid"));
        return presenter;
    }
}
