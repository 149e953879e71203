/*
 * Handles web-view bridge calls that pick a device pairing mode, and moves the user from the
 * hosting activity to the matching native flow. execute logs every action. AP and EZ go through
 * startRootActivity, which reads a stored device-type JSON. From there it either fetches a token
 * for the current home before startConfig opens the AP or EZ screen, or it opens
 * ConfigAllDMSActivity directly. BLE and QR close the activity and post a page event instead.
 * initialize must run first, because every path uses the activity it stores.
 */
package com.tuya.smart.deviceconfig.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiBindActivity;
import com.tuya.smart.deviceconfig.wifi.activity.WifiHotspotTipActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.List;

public class TuyaConfigDeviceProxy extends ApiPlugin {


    /**
     * Host activity taken from initialize's params; it starts the next screens, shows loading
     * views and toasts, and is finished when a flow hands off.
     */
    private Activity mActivity;

    @Override
    public void initialize(Context context, TuyaWebView webView, Object[] params) {
        mContext = context;
        // Expects the second element of params to be the Activity; any other object here fails the
        // cast.
        mActivity = (Activity) params[1];
    }

    @Override
    public boolean execute(String action, String params, CallBackContext callbackContext) {
        //埋点逻辑
        TuyaConfigEventSender.sendJsBridgeEvent(action);
        // Returns true only for the AP action; the EZ, BLE and QR actions still run their handlers
        // but, like unknown actions, return false.
        if ("pushActivatorAPModeView".equals(action)) {
            //ap模式
            gotoAPNextFragment();
            return true;
        } else if ("pushActivatorEZModeView".equals(action)) {
            gotoEZNextFragment();
        } else if ("pushBLEActivatorView".equals(action)) {
            gotoBleFragment();
        } else if ("pushActivatorQCModeView".equals(action)) {
            gotoQRCodeNextFragment();
        }
        return false;
    }

    private void gotoBleFragment() {
        // The activity is finished and nothing is started here; the BLE page is reached only
        // through the posted event.
        mActivity.finish();
        ///跳转 蓝牙配网页
        TuyaConfigEventSender.sendWifiChoosePage(TuyaConfigTypeEnum.BLE);
    }

    private void gotoAPNextFragment() {
        ///跳转 ap配网页
        startRootActivity(TuyaConfigTypeEnum.AP);
    }

    private void gotoEZNextFragment() {
        //跳转 eazy配网页
        startRootActivity(TuyaConfigTypeEnum.EZ);
    }


    private void gotoQRCodeNextFragment() {
        //跳转二维码配网
        mActivity.finish();
        TuyaConfigEventSender.sendWifiChoosePage(TuyaConfigTypeEnum.QC);
    }

    private void startRootActivity(TuyaConfigTypeEnum type) {
        // Nothing stored yields the empty default, and an empty value skips every branch below, so
        // the action then has no visible effect.
        String configJson = PreferencesUtil.getString("wrapper_device_type_config_json", "");
        L.d("DeviceStatusModel", "config=" + configJson);
        if (!TextUtils.isEmpty(configJson)) {
            DeviceTypeBean deviceTypeBean = JSONObject.parseObject(configJson, DeviceTypeBean.class);
            List<Integer> linkModes = deviceTypeBean.getLinkModes();
            // Only a config listing link mode 1 or 2 continues to a pairing screen; any other
            // config just closes the host activity.
            if (linkModes.contains(1) || linkModes.contains(2)) {
                // With the flag set, a token is fetched first so the next screen receives it;
                // otherwise ConfigAllDMSActivity is opened with only the pairing type as extra.
                if (ConfigConstant.isIsUseNewInterAction()){
                    AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    long homeId = mFamilyServiceImpl.getCurrentHomeId();
                    ProgressUtils.showLoadingViewFullPage(mActivity);
                    TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
                        @Override
                        public void onSuccess(String token) {
                           // The loading view shown above is hidden on both success and failure
                           // before anything else runs.
                           ProgressUtils.hideLoadingViewFullPage();
                            // An empty token ends the flow with a toast and leaves the host
                            // activity open.
                            if (TextUtils.isEmpty(token)){
                                ToastUtil.showToast(mActivity,"token is null");
                                return;
                            }
                            startConfig(token,type);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            ProgressUtils.hideLoadingViewFullPage();
                            ToastUtil.showToast(mActivity,errorMsg);
                        }
                    });
                }else {
                    Intent intent = new Intent(mActivity, ConfigAllDMSActivity.class);
                    intent.putExtra("type", type);
                    mActivity.startActivity(intent);
                }
            } else {
                mActivity.finish();
            }

        }
    }

    private void startConfig(String token,TuyaConfigTypeEnum type){
        // Compares the numeric type codes. AP goes to the hotspot tip screen. Every other type
        // goes to the Wi-Fi bind screen in EZ mode, and from execute that other type can only be
        // EZ.
        if (type.getType() == TuyaConfigTypeEnum.AP.getType()) {
            //ap模式
            WifiHotspotTipActivity.Companion.actionStart(mActivity,
                    token,
                    ConfigConstant.getCurrentSsid(),
                    ConfigConstant.getCurrentPass());
        } else {
            DeviceWifiBindActivity.actionConfig(mActivity,
                    ConfigConstant.getCurrentSsid(),
                    ConfigConstant.getCurrentPass(),
                    token,
                    ConfigModeEnum.EZ);
        }

        // The host activity closes only after the next screen has been started.
        mActivity.finish();
    }
}
