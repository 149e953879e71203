/*
 * Drives EZ pairing on the device-config screen. startConfig shows the EZ Wi-Fi chooser. Status
 * events from the bus then move the screen to the bind page, the success page or the failure
 * activity. A Wi-Fi-page event either restarts EZ or launches AP pairing. Business logging tags
 * each step with config_type "ez". The full-link log only continues an existing session, while the
 * bind step continues or starts one.
 */
package com.tuya.smart.deviceconfig.ez.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.eventbus.model.WifiChoosePageEventModel;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.ez.fragment.EzBindDeviceFragment;
import com.tuya.smart.deviceconfig.ez.fragment.EzBindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.ez.fragment.EzWifiChooseFragment;
import com.tuya.smart.deviceconfig.ez.model.EzDevStatusModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceEzConfigPresenter extends DeviceConfigPresenter {
    public DeviceEzConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void startConfig() {
        showEzWifiChooseFragment();
        // Uses the full-link log instance, and only adds to a session that has already started; it
        // never starts one here.
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        if (mLogUpdate.isUpdateStart()) {
            Map<String, Object> businessToTrack = new HashMap<>();
            businessToTrack.put("config_type", "ez");
            mLogUpdate.trackUpdateBusinessLog(businessToTrack);
        }
    }

    /**
     * Each call adds a fresh chooser fragment on top of the view's current stack.
     */
    public void showEzWifiChooseFragment() {
        EzWifiChooseFragment wifiChooseFragment = new EzWifiChooseFragment();
        mView.addFragmentWithDefaultAnimation(wifiChooseFragment);
    }

    public void startApConfig() {
        Intent intent = new Intent(mContext, DeviceApConfigActivity.class);
        // Flags the AP activity as opened from this flow, and request code 911 identifies its
        // result.
        intent.putExtra("extra_config_from_change", true);
        // The cast requires the presenter's context to be an Activity, or this throws
        // ClassCastException.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 911, 0, true);
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new EzDevStatusModel(context);
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel eventModel) {
        switch (eventModel.getSwitchStatus()) {
            // DEVICE_STATUS_CANCEL
            case 5:
                cancelConfig();
                break;
            // DEVICE_STATUS_SUCCESS
            case 1:
                showSuccessView();
                break;
            // DEVICE_STATUS_FAILURE
            case 2:
                String apHelpUrl = mDevStatusModel.getData().getApHelpUrl();
                String ezHelpUrl = mDevStatusModel.getData().getEzHelpUrl();
                // The EZ failure count is kept in global preferences and grows by one on each
                // failure event. For example, a stored 2 becomes 3 before the failure activity
                // opens.
                int ezConfigFailureCount = PreferencesGlobalUtil.getInt("EZ_CONFIG_FAILURE_KEY");
                ezConfigFailureCount = ezConfigFailureCount + 1;
                PreferencesGlobalUtil.set("EZ_CONFIG_FAILURE_KEY", ezConfigFailureCount);
                startFailureActivity(1, apHelpUrl, ezHelpUrl);
                break;
            // DEVICE_STATUS_BIND
            case 8:
                showBindView(eventModel.getBundle());
                break;
            default:
                break;
        }
    }

    /**
     * Renames the bind event's extra_key_* entries to the INTENT_CONFIG_DEV_* keys the bind
     * fragment reads. The incoming bundle must be non-null.
     */
    private void showBindView(Bundle bundle) {
        Bundle newBundle = new Bundle();
        newBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        newBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        newBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        addEZFragment(newBundle);
    }

    private void showSuccessView() {
        BindDeviceSuccessFragment successFragment = new EzBindDeviceSuccessFragment();
        showSuccessFragment(successFragment);
    }

    private void addEZFragment(Bundle bundle) {
        // Clears the existing fragments first, so the bind page replaces the chooser stack instead
        // of stacking on it.
        mView.clearFragments();
        EzBindDeviceFragment fragment = new EzBindDeviceFragment();
        addFragment(fragment, bundle);

        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
        Map<String, Object> businessToTrack = new HashMap<>();
        businessToTrack.put("config_type", "ez");
        // Continues a running log session, or otherwise starts one with the fixed identifier
        // below.
        if (mLogUpdate.isUpdateStart()) {
            mLogUpdate.trackUpdateBusinessLog(businessToTrack);
        } else {
            mLogUpdate.startUpdateBusinessLog(businessToTrack, "4fe07b5de306e577c49baa22d9624e43");
        }
    }

    @Override
    public void onEvent(final WifiChoosePageEventModel event) {
        // Closes any open failure dialog before switching modes.
        if (mFailuerDialog != null){
            mFailuerDialog.dismiss();
        }
        // The switch runs on mHandler 50 ms later rather than inline. Types other than AP and EZ
        // only hide the tips view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.hideConfigTipsView();
                if (event.getType() == TuyaConfigTypeEnum.AP) {
                    startApConfig();
                } else if (event.getType() == TuyaConfigTypeEnum.EZ) {
                    startConfig();
                }
            }
        }, 50);
    }
}
