/*
 * Wi-Fi binding presenter that chooses AP or EZ configuration, owns the DeviceWifiBindModel and
 * routes its handler messages to the base class step methods. The model posts to mHandler, and
 * handleMessage unwraps each Result and calls onFindDevSuccess, onBindSuccess, onConfigSuccess or
 * onConfigFailure. On failure it opens ConfigFailureActivity with help links for the mode recorded
 * in startConfig. Outcomes are logged to the business log as success, failure or cancel.
 */
package com.tuya.smart.deviceconfig.wifi.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.result.activity.ConfigFailureActivity;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceBaseBindSuccessActivity;
import com.tuya.smart.deviceconfig.wifi.model.DeviceWifiBindModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import kotlin.Pair;

/**
 * @Description :  绑定Wifi设备Presenter
 */
public class DeviceWifiBindPresenter extends DeviceBaseBindPresenter {

    private DeviceWifiBindModel mModel;
    /**
     * Holds the mode from the last startConfig call; openConfigFailureView uses it to pick the
     * help page, and it is 0 until then.
     */
    private int configMode;

    public DeviceWifiBindPresenter(Context context, IBindDeviceView view) {
        super(context, view);
        mModel = new DeviceWifiBindModel(context, mHandler);
    }

    @Override
    public void startConfig(String ssid, String pass, String token, int configMode) {
        this.configMode = configMode;
        // A mode other than EZ or AP starts nothing.
        if (configMode == ConfigModeEnum.EZ.getType()) {
            mModel.startEZConfig(ssid, pass, token, CONFIG_TIME_OUT);
            // Counts each EZ start in global preferences, one per start whatever the outcome.
            int ezConfigFailureCount = PreferencesGlobalUtil.getInt("EZ_CONFIG_FAILURE_KEY");
            PreferencesGlobalUtil.set("EZ_CONFIG_FAILURE_KEY", ++ezConfigFailureCount);
        } else if (configMode == ConfigModeEnum.AP.getType()) {
            mModel.startAPConfig(ssid, pass, token, CONFIG_TIME_OUT);
        }
    }

    @Override
    public void openSuccessResultView() {
        Intent intent = new Intent(mContext, DeviceBaseBindSuccessActivity.class);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
        ConfigBusinessLogUpdate.getNewConfigBuryInstance().endUpdateBusinessLog(new Pair<String, Object>("config_result", "success"));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is the Result built by the model. Success codes carry the device id as its
        // object, and failure carries an error code and message.
        switch (msg.what) {
            case DeviceWifiBindModel.DEVICE_CONFIG_ON_DEVICE_FIND_SUCCESS:
                onFindDevSuccess((String) ((Result) msg.obj).getObj());
                break;
            case DeviceWifiBindModel.DEVICE_CONFIG_ON_DEVICE_BIND_SUCCESS:
                onBindSuccess((String) ((Result) msg.obj).getObj());
                break;
            case DeviceWifiBindModel.DEVICE_CONFIG_ON_DEVICE_CONFIG_SUCCESS:
                onConfigSuccess((String) ((Result) msg.obj).getObj());
                break;
            case DeviceWifiBindModel.DEVICE_CONFIG_ON_DEVICE_CONFIG_FAILURE:
                onConfigFailure(((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
        }
        // After being handled here, every message is also passed to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
       // Error code 1007 is treated as success: the first time it opens the result page, and later
       // it only sends the success-update event. Any other code marks failure, stops the activator
       // and opens the failure page.
       if ("1007".equals(errorCode)){
           if (hasConfigSuccess) {
               TuyaConfigEventSender.sendDevConfigSuccessUpdate();
           } else {
               hasConfigSuccess = true;
               openSuccessResultView();
           }
       }else {
           isConfigFailure = true;
           stopConfig();
           openConfigFailureView();
       }
    }

    @Override
    public void openConfigFailureView() {
        // Without a device type bean no failure page opens and the business log stays open.
        DeviceTypeBean typeBean = ConfigConstant.getDeviceTypeBean();
        if (typeBean == null) {
            return;
        }
        if (configMode == ConfigModeEnum.EZ.getType()) {
            // CONFIG_WAY is 1 for EZ and 0 for AP. Both help URLs are sent, and each falls back to
            // an empty string when the bean has no display info.
            gotoConfigFailure(1, typeBean.getDisplay() != null ? typeBean.getDisplay().getApHelpUrl() : "", typeBean.getDisplay() != null ? typeBean.getDisplay().getEzHelpUrl() : "");
        } else if (configMode == ConfigModeEnum.AP.getType()) {
            gotoConfigFailure(0, typeBean.getDisplay() != null ? typeBean.getDisplay().getApHelpUrl() : "", typeBean.getDisplay() != null ? typeBean.getDisplay().getEzHelpUrl() : "");
        }
    }

    private void gotoConfigFailure(int configWay, String apHelpUrl, String ezHelpUrl) {
        Intent intent = new Intent(mContext, ConfigFailureActivity.class);
        intent.putExtra("CONFIG_WAY", configWay);
        intent.putExtra("AP_HELP_URL", apHelpUrl);
        intent.putExtra("EZ_HELP_URL", ezHelpUrl);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, true);
        ConfigBusinessLogUpdate.getNewConfigBuryInstance().endUpdateBusinessLog(new Pair<String, Object>("config_result", "failure"));

    }

    @Override
    public void stopConfig() {
        // mStop is set before the model is stopped, even when no model exists.
        mStop = true;
        if (mModel != null) {
            mModel.stopConfig();
        }
    }

    @Override
    public void onDestroy() {
        // The model's onDestroy also clears the shared BindDeviceManager.
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
