/*
 * Runs Wi-Fi configuration of a device through the Tuya Home SDK in AP or EZ mode and turns the
 * SDK listener callbacks into handler messages. Each success or error callback first passes its
 * result to the shared BindDeviceManager and then posts resultSuccess or resultError with a
 * DeviceBaseBindModel code, which the presenter handles in handleMessage. startAPConfig or
 * startEZConfig must run before stopConfig or onDestroy has an activator to act on.
 */
package com.tuya.smart.deviceconfig.wifi.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * @Description :  绑定Wifi设备Model
 */
public class DeviceWifiBindModel extends DeviceBaseBindModel {

    /**
     * Holds the activator from the most recent start call; each start overwrites it, and it stays
     * null until the first start.
     */
    protected ITuyaActivator mTuyaActivator;

    public DeviceWifiBindModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    /**
     * Starts AP-mode pairing. time is the timeout given to the SDK; the presenter passes 120.
     * Success, failure and step events arrive on the listener and are forwarded as messages.
     */
    public void startAPConfig(String ssid, String pass, String token, long time) {
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(mContext)
                .setPassword(pass)
                .setActivatorModel(ActivatorModelEnum.TY_AP)
                .setTimeOut(time)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Records the error in the shared manager, then sends code 4 with
                        // errorCode and errorMsg for the presenter's onConfigFailure.
                        BindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                        resultError(DEVICE_CONFIG_ON_DEVICE_CONFIG_FAILURE, errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        BindDeviceManager.getInstance().configDevSuccess(devResp);
                        // The full DeviceBean goes to BindDeviceManager, while only its id is
                        // posted to the presenter.
                        resultSuccess(DEVICE_CONFIG_ON_DEVICE_CONFIG_SUCCESS, devResp.getDevId());
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Step names other than these two are ignored. On device_find the data is
                        // forwarded unchanged; device_bind_success expects a DeviceBean and posts
                        // only its id. The presenter casts both results to String.
                        switch (step) {
                            case "device_find":
                                //发现设备
                                resultSuccess(DEVICE_CONFIG_ON_DEVICE_FIND_SUCCESS, data);
                                break;
                            case "device_bind_success":
                                // 设备绑定成功
                                resultSuccess(DEVICE_CONFIG_ON_DEVICE_BIND_SUCCESS, ((DeviceBean) data).getDevId());
                                // data is DeviceBean
                                break;
                        }
                    }
                }));
        mTuyaActivator.start();
    }

    /**
     * The EZ-mode counterpart of startAPConfig, built with newMultiActivator and TY_EZ. Its
     * callbacks post the same message codes, so the presenter handles both modes alike.
     */
    public void startEZConfig(String ssid, String pass, String token, long time) {
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance()
                .newMultiActivator(new ActivatorBuilder()
                        .setSsid(ssid)
                        .setContext(mContext)
                        .setPassword(pass)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setTimeOut(time)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                BindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                                resultError(DEVICE_CONFIG_ON_DEVICE_CONFIG_FAILURE, errorCode, errorMsg);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                BindDeviceManager.getInstance().configDevSuccess(devResp);
                                resultSuccess(DEVICE_CONFIG_ON_DEVICE_CONFIG_SUCCESS, devResp.getDevId());
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                switch (step) {
                                    case "device_find":
                                        //发现设备
                                        resultSuccess(DEVICE_CONFIG_ON_DEVICE_FIND_SUCCESS, data);
                                        break;
                                    case "device_bind_success":
                                        // 设备绑定成功
                                        resultSuccess(DEVICE_CONFIG_ON_DEVICE_BIND_SUCCESS, ((DeviceBean) data).getDevId());
                                        // data is DeviceBean
                                        break;
                                }
                            }
                        }));
        mTuyaActivator.start();
    }

    /**
     * Does nothing if no configuration was started.
     */
    public void stopConfig() {
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the activator if one exists, then calls BindDeviceManager.onDestroy even when
        // no activator was ever created.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        BindDeviceManager.getInstance().onDestroy();
    }
}
