/*
 * Starts GPRS configuration by opening the scan screen for a result. It then adds a "gprs"
 * config_type entry to the full-link config log, but only when that log has started. It plugs into
 * DeviceConfigPresenter by overriding startConfig and by supplying GprsDevStatusModel as the
 * status model.
 */
package com.tuya.smart.deviceconfig.gprs.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.gprs.activity.DeviceScanActivity;
import com.tuya.smart.deviceconfig.gprs.model.GprsDevStatusModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceGPRSConfigPresenter extends DeviceConfigPresenter {
    /**
     * The request code handed to startActivityForResult; the host activity gets the scan screen's
     * result back under this code.
     */
    private static final int REQUEST_CHOOSE_WIFI = 811;

    public DeviceGPRSConfigPresenter(Context context, IDeviceConfigView baseView) {
        super(context, baseView);
    }

    @Override
    public void startConfig() {
        gotoNextActivity();
        ConfigBusinessLogUpdate configBusinessLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        // The entry is written only while the full-link log has started; otherwise nothing is
        // tracked.
        if(configBusinessLogUpdate.isUpdateStart()){
            Map<String,Object> configType = new HashMap<>();
            configType.put("config_type", "gprs");
            configBusinessLogUpdate.trackUpdateBusinessLog(configType);
        }

    }

    protected void gotoNextActivity() {
        Intent intent = new Intent(mContext, DeviceScanActivity.class);
        // mContext must be an Activity, or this cast throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, REQUEST_CHOOSE_WIFI, 0, true);
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new GprsDevStatusModel(context);
    }
}
