/*
 * Runs AP-mode network configuration for one device. startConfig builds an SDK activator in TY_AP
 * mode from the SSID, password, token and activity held by the base presenter, and starts it. The
 * activator's listener reports discovery, binding, success and error back to the base presenter
 * and to BindDeviceManager. Every callback is dropped once mStop is set. A success or a failure
 * ends the run through stopConfig, which sets mStop and stops the activator, and onDestroy later
 * releases it. A failure also posts page change 4 unless the error code is 1007.
 */
package com.tuya.smart.deviceconfig.ap.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class APBindDevicePresenter extends BindDevicePresenter {

    /**
     * Stays null until startConfig runs, so stopConfig and onDestroy check it and can be called
     * before any start.
     */
    protected ITuyaActivator mTuyaActivator;

    public APBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView deviceView) {
        super(activity, fragment, deviceView);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(mSsid)
                .setContext(mActivity)
                .setPassword(mPassword)
                .setActivatorModel(ActivatorModelEnum.TY_AP)
                .setTimeOut(120L)
                .setToken(mToken)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Callbacks can still arrive after stopConfig; returning here keeps a
                        // stopped run from reporting again. The same guard opens each callback.
                        if (mStop)
                            return;
                        // The error goes to the shared manager before onConfigFailure, because
                        // onConfigFailure itself stops the activator.
                        BindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                        onConfigFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (mStop)
                            return;
                        BindDeviceManager.getInstance().configDevSuccess(devResp);
                        onConfigSuccess(devResp.getDevId());
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        if (mStop)
                            return;
                        // The type of data depends on the step: a String id for device_find and a
                        // DeviceBean for device_bind_success. Any other step name is ignored.
                        switch (step) {
                            case "device_find":
                                //发现设备
                                String devId = (String) data;
                                onFindDevSuccess(devId);
                                break;
                            case "device_bind_success":
                                devId = ((DeviceBean) data).getDevId();
                                onBindSuccess(devId);
                                break;
                        }
                    }
                }));
        mTuyaActivator.start();
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        // Stopping after the base handling sets mStop, so no later callback can report a second
        // result.
        stopConfig();
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        super.onConfigFailure(errorCode, error);
        //error code 1007 does not send the change page event
        if (!"1007".equals(errorCode)) {
            // The value 4 matches the case in DeviceApConfigPresenter.onEventMainThread that opens
            // the failure screen with the AP and EZ help URLs.
            TuyaConfigEventSender.sendDevConfigChangePage(4);
        }
        stopConfig();
    }

    /**
     * stopConfig配网
     */
    @Override
    public void stopConfig() {
        // mStop is set before the activator is stopped, so a callback that arrives while it shuts
        // down already hits the guards.
        mStop = true;
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            // Releases the activator when the presenter is destroyed. mStop is not set here, so
            // stopConfig is the call that silences callbacks.
            mTuyaActivator.onDestroy();
        }
    }

    @Override
    protected void jumpToFirstPage() {
        // The value 6 matches the cancelConfig case in DeviceApConfigPresenter.onEventMainThread.
        TuyaConfigEventSender.sendDevConfigChangePage(6);
    }
}
