/*
 * Drives the Wi-Fi setup steps of one BLE device, identified by its UUID, through a view that
 * hosts fragments. start shows the Wi-Fi chooser; an event-bus message with switch status 8
 * carries the chosen SSID, password and token into the progress fragment. A config-process event
 * for the same UUID then reports success or failure to the view. On success the SSID and password
 * are kept, with the password encrypted, in storage. The presenter stays on the SDK event bus from
 * construction until destroy.
 */
package com.tuya.smart.bleconfig.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bleconfig.action.SingleBleServiceManager;
import com.tuya.smart.bleconfig.activity.FreeWifiConfigProgressFragment;
import com.tuya.smart.bleconfig.event.ConfigProcessEvent;
import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;
import com.tuya.smart.bleconfig.view.IWifiContract;
import com.tuya.smart.deviceconfig.auto.fragment.ScanConfigWifiChooseFragment;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.AES;

public class FreeWiFiConfigPresenter implements IWifiContract.Presenter, DevConfigChangeFragmentEvent, ConfigProcessEvent {
    private static final String TAG = "FreeWiFiConfigPresenter";
    private IWifiContract.View mView;
    private String devUUID;
    private String deviceId;
    private String deviceName;
    private String mSsid;
    private String mPassword;

    /**
     * Attaches itself to the view and registers on the event bus; destroy must be called to
     * unregister.
     */
    public FreeWiFiConfigPresenter(IWifiContract.View view, String uuid) {
        mView = view;
        devUUID = uuid;
        mView.setPresenter(this);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void start() {
        Bundle bundle = new Bundle();
        ScanConfigWifiChooseFragment fragment = new ScanConfigWifiChooseFragment();
        // The chooser allows 5 GHz networks only when the stored config flag for this UUID equals
        // 1.
        bundle.putBoolean("is_support_5g_wifi", SingleBleServiceManager.getConfigDeviceFlag(devUUID) == 1);
        fragment.setArguments(bundle);
        bundle.putInt("config_type", TuyaConfigTypeEnum.EZ.getType());
        mView.initFragment(fragment);
    }

    @Override
    public void destroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        // Only switch status 8 is handled, and a missing bundle is ignored; the SSID and password
        // are kept in fields for the success step.
        if (event.getSwitchStatus() == 8) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                mSsid = bundle.getString("extra_key_ssid");
                mPassword = bundle.getString("extra_key_pwd");
                Bundle b = new Bundle();
                b.putString("INTENT_CONFIG_DEV_SSID", mSsid);
                b.putString("INTENT_CONFIG_DEV_PASSWORD", mPassword);
                b.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
                b.putString("key_device_uuid", devUUID);
                FreeWifiConfigProgressFragment fragment = new FreeWifiConfigProgressFragment();
                fragment.setArguments(b);
                mView.replaceFragment(fragment);
            }

        }
    }

    @Override
    public void onEvent(ConfigProcessEventModel event) {
        L.e(TAG, "onEvent: " + event);
        // Events for other devices are dropped by comparing UUIDs; a null UUID on both sides still
        // matches.
        if(TextUtils.equals(devUUID, event.getUUID())) {
            deviceId = event.getDevId();
            deviceName = event.getDeviceName();
            devUUID = event.getUUID();
            if (event.getConfigStatus() == ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) {
                // The password is stored only when both SSID and password are non-empty, under a
                // key made of a fixed prefix plus the SSID, and is first encrypted with the AES
                // helper.
                if (!TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mSsid)) {
                    StorageHelper.setStringValue("TY_WIFI_PASSWD" + mSsid, AES.encryptString(mPassword, "YOUR_AES_KEY_16B"));
                }
                // The message argument is always empty; success and failure differ only in the
                // first flag.
                mView.onConfigResult(true, "", deviceId, devUUID, deviceName);
            } else {
                mView.onConfigResult(false, "", deviceId, devUUID, deviceName);
            }
        }
    }

}
