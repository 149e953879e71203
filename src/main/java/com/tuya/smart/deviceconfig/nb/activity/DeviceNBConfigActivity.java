/*
 * Reuses the GPRS config presenter for NB pairing, changing only where the next step leads.
 * gotoNextActivity opens DeviceScanActivity with config_type set to NB, which gives that page the
 * NB title and makes it bind through the NB verify-code call instead of the GPRS one.
 */
package com.tuya.smart.deviceconfig.nb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.gprs.activity.DeviceScanActivity;
import com.tuya.smart.deviceconfig.gprs.presenter.DeviceGPRSConfigPresenter;

/**
 * The NB pairing tips; next opens the page that takes the device's verify code.
 */
public class DeviceNBConfigActivity extends BaseDeviceConfigActivity {
    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        return new DeviceGPRSConfigPresenter(context, view) {
            @Override
            protected void gotoNextActivity() {
                // mContext is cast to Activity just below, so the context passed to getPresenter
                // must be an activity.
                Intent intent = new Intent(mContext, DeviceScanActivity.class);
                // DeviceScanActivity compares this extra against NB (5); without it that page
                // falls back to GPRS and its time-zone bind.
                intent.putExtra(DeviceScanActivity.EXTRA_CONFIG_TYPE, ConfigModeEnum.NB.getType());
                ActivityUtils.startActivity((Activity) mContext, intent, 0, true);
            }
        };
    }
}
