/*
 * Drives the screens of the AP configuration flow. Starting shows the Wi-Fi chooser fragment and
 * records the config type "ap" in a business log that is already running. Page events carry an
 * integer switch status, and onEventMainThread maps it to the binding, tip, success or failure
 * screen, or cancels. Wi-Fi choice events either restart the AP flow or hand over to the EZ
 * activity. The constructor starts at once when the activity's intent has extra_config_from_change
 * set, and startEzConfig launches the EZ activity with that same extra, which lets the user switch
 * between the two flows.
 */
package com.tuya.smart.deviceconfig.ap.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.ap.fragment.APBindDeviceFragment;
import com.tuya.smart.deviceconfig.ap.fragment.ApBindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.ap.fragment.ApWifiChooseFragment;
import com.tuya.smart.deviceconfig.ap.fragment.ApWifiTipFragment;
import com.tuya.smart.deviceconfig.ap.model.ApDevStatusModel;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.eventbus.model.WifiChoosePageEventModel;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceApConfigPresenter extends DeviceConfigPresenter implements DevConfigChangeFragmentEvent {

    public DeviceApConfigPresenter(Context context, IDeviceConfigView deviceConfigView) {
        super(context, deviceConfigView);
        // The context must be an Activity; any other Context makes this cast throw.
        boolean isFromChange = ((Activity) context).getIntent().getBooleanExtra("extra_config_from_change", false);
        if (isFromChange) {
            // When the flow was switched to from another one, it skips straight to the Wi-Fi
            // chooser.
            startConfig();
        }
    }

    @Override
    public void startConfig() {
        showApWifiChooseFragment();
        ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        // This only adds to a log session that is already running; it never starts one.
        // addAPFragment uses a different getInstance accessor and can start a session.
        if (update.isUpdateStart()) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("config_type", "ap");
            update.trackUpdateBusinessLog(trackMap);
        }
    }

    public void showApWifiChooseFragment() {
        ApWifiChooseFragment wifiChooseFragment = new ApWifiChooseFragment();
        mView.addFragment(wifiChooseFragment);
    }

    public void startEzConfig() {
        Intent intent = new Intent(mContext, DeviceEzConfigActivity.class);
        // This is the same extra that this class's constructor checks when it decides to start at
        // once.
        intent.putExtra("extra_config_from_change", true);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 911, 0, true);
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new ApDevStatusModel(context);
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel eventModel) {
        // Status 10 opens binding with the chooser's bundle, 4 opens the failure screen, 6
        // cancels, 3 shows success and 9 shows the tip page. Any other value is ignored. The
        // values 4 and 6 are the ones APBindDevicePresenter sends.
        switch (eventModel.getSwitchStatus()) {
            case 10:
                showConfig(eventModel.getBundle());
                break;
            case 4:
                // Both the AP and the EZ help URLs go to the failure screen.
                // mDevStatusModel.getData() must be non-null here.
                String apHelpUrl = mDevStatusModel.getData().getApHelpUrl();
                String ezHelpUrl = mDevStatusModel.getData().getEzHelpUrl();
                startFailureActivity(0, apHelpUrl, ezHelpUrl);
                break;
            case 6:
                cancelConfig();
                break;
            case 3:
                showSuccessView();
                break;
            case 9:
                showApWifiTipFragment(eventModel.getBundle());
                break;
        }
    }

    private void addAPFragment(Bundle bundle) {
        //clear fragments before entering the configuration interface
        mView.clearFragments();
        // The new fragment gets only the renamed keys that showConfig built, not the event's
        // original bundle.
        addFragment(new APBindDeviceFragment(), bundle);
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("config_type", "ap");
        // A running log session gets the "ap" type added to it; otherwise a new session starts
        // with that type.
        if (mLogUpdate.isUpdateStart()) {
            mLogUpdate.trackUpdateBusinessLog(map);
        } else {
            mLogUpdate.startUpdateBusinessLog(map, "4fe07b5de306e577c49baa22d9624e43");
        }
    }

    private void showConfig(Bundle bundle) {
        // This copies the chooser's extra_key_ssid, extra_key_pwd and extra_key_token values into
        // the INTENT_CONFIG_DEV_* keys that the binding fragment receives. A missing key is copied
        // as null, and the incoming bundle must not be null.
        Bundle putBundle = new Bundle();
        putBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        putBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        putBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        addAPFragment(putBundle);
    }

    private void showSuccessView() {
        BindDeviceSuccessFragment fragment = new ApBindDeviceSuccessFragment();
        showSuccessFragment(fragment);
    }

    private void showApWifiTipFragment(Bundle bundle) {
        ApWifiTipFragment apWifiTipFragment = new ApWifiTipFragment();
        // The event's bundle is passed on unchanged as the tip fragment's arguments.
        apWifiTipFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(apWifiTipFragment);
    }

    @Override
    public void onEvent(final WifiChoosePageEventModel event) {
        // Any open failure dialog is closed first so it does not sit over the next screen.
        if (mFailuerDialog != null) {
            mFailuerDialog.dismiss();
        }
        // The switch runs 50 ms later on mHandler. The tips view is hidden for every type, but
        // only AP and EZ start a flow.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.hideConfigTipsView();
                if (event.getType() == TuyaConfigTypeEnum.AP) {
                    startConfig();
                } else if (event.getType() == TuyaConfigTypeEnum.EZ) {
                    startEzConfig();
                }
            }
        },50L);
    }
}
