/*
 * Runs EZ activation for the bind page. startConfig builds a multi-activator from the SSID,
 * password and token held by the base presenter and starts it. Its listener forwards errors,
 * activation success and the find and bind steps to the base presenter and to a singleton manager.
 * The mStop flag is cleared on start and set by stopConfig, so callbacks arriving after a stop do
 * nothing. Most failures stop the activator and post page status 2, which DeviceEzConfigPresenter
 * treats as failure. jumpToFirstPage posts 5, which it treats as cancel.
 */
package com.tuya.smart.deviceconfig.ez.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class EzBindDevicePresenter extends BindDevicePresenter {
    /**
     * Null until startConfig runs, which is why stopConfig and onDestroy check for null.
     */
    protected ITuyaActivator mTuyaActivator;
    private final static String TAG = "EzBindDevicePresenter";

    public EzBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView deviceView) {
        super(activity, fragment, deviceView);
        isContinueUpdating = true;
    }

    @Override
    public void startConfig() {
        super.startConfig();
        // Reset after the base setup, so a restarted session delivers callbacks again after an
        // earlier stop.
        mStop = false;
        // A new activator is built on every call, with 120 passed as the timeout, and it replaces
        // any previous reference.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                .setSsid(mSsid)
                .setContext(mActivity)
                .setPassword(mPassword)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(120)
                .setToken(mToken)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (mStop) {
                            return;
                        }
                        // The manager is told before the base presenter, for both the error and
                        // the success path.
                        EzBindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                        onConfigFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (mStop) {
                            return;
                        }
                        EzBindDeviceManager.getInstance().configDevSuccess(devResp);
                        onConfigSuccess(devResp.getDevId());
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        if (mStop) {
                            return;
                        }
                        // The casts assume device_bind_success carries a DeviceBean and
                        // device_find carries a device id String. Any other step is ignored.
                        switch (step) {
                            case "device_bind_success":
                                DeviceBean bean = (DeviceBean) data;
                                onBindSuccess(bean.getDevId());
                                break;

                            case "device_find":
                                String devId = (String) data;
                                onFindDevSuccess(devId);
                                break;
                            default:
                                break;

                        }
                    }
                }));
        // Started only after the listener is attached, so no early callback is missed.
        mTuyaActivator.start();
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        super.onConfigFailure(errorCode, error);
        // Error code "1007" still goes through the base failure handling, but leaves the activator
        // running and does not switch the page.
        if (!"1007".equals(errorCode)) {
            stopConfig();
            TuyaConfigEventSender.sendDevConfigChangePage(2);
        }
    }

    @Override
    public void stopConfig() {
        L.logInLocal(TAG, "stopConfig ");
        // The flag is set before the activator stops, so callbacks raised while stopping are
        // dropped.
        mStop = true;
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activator is released after the base cleanup; if startConfig never ran, the null
        // check skips this.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }

    @Override
    protected void jumpToFirstPage(){
        TuyaConfigEventSender.sendDevConfigChangePage(5);
    }
}
