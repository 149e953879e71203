/*
 * Drives a two-step Wi‑Fi configuration screen. start shows the network picker fragment, and a
 * switch event with status 8 carries the chosen SSID, password and token into a progress fragment.
 * A ConfigProcessEventModel for the same UUID ends the flow. On success the password is stored
 * encrypted per SSID and the connected-devices page opens; on failure one dialog offers to leave
 * or to open a help page whose URL comes from the domain service. The constructor registers on the
 * TuyaSdk event bus and destroy unregisters and dismisses any open dialog, so destroy must be
 * called when the screen goes away.
 */
package com.tuya.smart.bleconfig.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.bleconfig.R;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.bleconfig.activity.BleWifiChooseFragment;
import com.tuya.smart.bleconfig.activity.WifiConfigProgressFragment;
import com.tuya.smart.bleconfig.event.ConfigProcessEvent;
import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;
import com.tuya.smart.bleconfig.view.IWifiContract;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class WiFiConfigPresenter implements IWifiContract.Presenter, DevConfigChangeFragmentEvent, ConfigProcessEvent {
    private static final String TAG = "WiFiConfigPresenter";

    private Activity context;
    private IWifiContract.View mView;

    /**
     * Filled only by the switch event and read later when a success event arrives, so they hold
     * the last network the user submitted.
     */
    private String mSsid;
    private String mPassword;
    private boolean mSupport5G;

    /**
     * Copied from the matching process event before goLightingPage looks the device up by
     * deviceId.
     */
    private String deviceId;
    private String devUUID;
    private String deviceName;
    private Dialog mDialog;
    /**
     * Set while the failure dialog is up, so repeated failure events produce one dialog; either
     * dialog button and a new attempt clear it.
     */
    private boolean isReadyDialog = false;

    public WiFiConfigPresenter(Activity context, IWifiContract.View view, String uuid, boolean support5G) {
        this.context = context;
        mView = view;
        this.devUUID = uuid;
        mSupport5G = support5G;
        mView.setPresenter(this);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void start() {
        Bundle bundle = new Bundle();
        BleWifiChooseFragment fragment = new BleWifiChooseFragment();
        bundle.putBoolean("key_support_5G", mSupport5G);
        fragment.setArguments(bundle);

        bundle.putInt("config_type", TuyaConfigTypeEnum.EZ.getType());
        mView.initFragment(fragment);
    }

    @Override
    public void destroy() {
        TuyaSdk.getEventBus().unregister(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel model) {
        // Only switch status 8 is handled; other statuses are ignored, and a null bundle leaves
        // the current fragment in place.
        if (model.getSwitchStatus() == 8) {
            Bundle bundle = model.getBundle();
            if (bundle != null) {
                Bundle newBundle = new Bundle();
                mSsid = bundle.getString("extra_key_ssid");
                mPassword = bundle.getString("extra_key_pwd");
                // The progress fragment is given its values under different keys than the picker
                // used, so each one is re-keyed here, and the constructor's UUID is added so the
                // progress step targets the same device.
                newBundle.putString("INTENT_CONFIG_DEV_SSID", mSsid);
                newBundle.putString("INTENT_CONFIG_DEV_PASSWORD", mPassword);
                newBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
                newBundle.putString("key_device_uuid", devUUID);
                // A new attempt re-enables the failure dialog.
                isReadyDialog = false;
                WifiConfigProgressFragment fragment = new WifiConfigProgressFragment();
                fragment.setArguments(newBundle);
                mView.replaceFragment(fragment);
            }
        }
    }

    @Override
    public void onEvent(ConfigProcessEventModel model) {
        L.e(TAG, "onEvent: " + model);
        // Events for other devices are dropped; TextUtils.equals treats two nulls as equal, so a
        // null UUID matches an event with a null UUID.
        if (TextUtils.equals(devUUID, model.getUUID())) {
            deviceId = model.getDevId();
            deviceName = model.getDeviceName();
            devUUID = model.getUUID();
            if (model.getConfigStatus() == ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) {
                // The password is saved only when both SSID and password are non-empty; the
                // storage key is the prefix plus the SSID, so each network keeps one entry and a
                // later success overwrites it.
                if (!TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mSsid)) {
                    StorageHelper.setStringValue("TY_WIFI_PASSWD" + mSsid, AES.encryptString(mPassword, "YOUR_AES_KEY_16B"));
                }
                //  跳入灯页面
                goLightingPage();
            } else {
                //配网失败
                showFailureTip(model.getMsg());
            }
        }
    }

    /**
     * 跳入灯页面
     */
    private void goLightingPage() {
        // If the SDK data cache has no bean for this device id, nothing happens and the user stays
        // on the current page.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) {
            return;
        }
        List<DeviceBean> devices = new ArrayList<>();
        devices.add(deviceBean);
        Intent intent = new Intent(context, ConnectedDevicesActivity.class);
        // The list holds exactly one device; null fields are written as null and null lists as [],
        // so every field name appears in the extra.
        String deviceList = JSON.toJSONString(devices, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullListAsEmpty);
        intent.putExtra("devicelist", deviceList);
        ActivityUtils.startActivity(context, intent, 0, true);
        EventSender.closeBeforeActivity();
    }

    /**
     * 显示配网错误提示
     */
    private void showFailureTip(String msg) {
        if (isReadyDialog) {
            return;
        }
        isReadyDialog = true;

        mDialog = FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_ez_status_failed_android),
                context.getString(R.string.ty_ez_status_failed_know),
                context.getString(R.string.ty_ez_help),
                false,
                new BooleanConfirmAndCancelListener() {
                    // Both buttons clear the flag first so a later failure can show the dialog
                    // again; confirm closes the whole activity, while cancel starts the help
                    // lookup.
                    @Override
                    public boolean onConfirm(Object data) {
                        isReadyDialog = false;
                        context.finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        isReadyDialog = false;
                        getDomainUrl();
                        return false;
                    }
                });
    }

    private void getDomainUrl() {
        // The full-page loader is hidden in both callbacks, so it does not stay up once the query
        // returns.
        ProgressUtils.showLoadingViewFullPage(context);

        String bizCode = "faq";
        String bizKey = "mesh4";
        // The help URL is looked up from the domain service by business code and key.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, bizKey, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String url) {
                ProgressUtils.hideLoadingViewFullPage();
                goForHelp(url);
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.hideLoadingViewFullPage();
                // On error only the message is toasted; the user stays on the current screen with
                // no retry.
                ToastUtil.showToast(context, error);
            }
        });
    }

    private void goForHelp(String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // These keys are read by BrowserActivity; the page title reuses the help button text.
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Title", context.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", url);
        context.startActivity(intent);

    }
}
