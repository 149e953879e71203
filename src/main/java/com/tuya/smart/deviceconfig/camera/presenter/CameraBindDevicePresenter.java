/*
 * Binds a camera through the SDK's camera activator, using the ssid, password and token held by
 * the base presenter and a 120L timeout. Activator callbacks are dropped once mStop is set.
 * Otherwise success and failure are both reported to BindDeviceManager and then passed to the
 * overridden hooks, which stop the activator. On any error code except "1007", a failure sends
 * page event 14. jumpToFirstPage sends event 15, which DeviceCameraConfigPresenter treats as a
 * cancel.
 */
package com.tuya.smart.deviceconfig.camera.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraBindDevicePresenter extends BindDevicePresenter {


    /**
     * Stays null until startConfig runs, so stop and destroy check it first.
     */
    protected ITuyaCameraDevActivator mTuyaActivator;

    public CameraBindDevicePresenter(Activity context, Fragment fragment,
                                     IBindDeviceView bindView) {
        super(context, fragment, bindView);
    }

    @Override
    public void startConfig() {
        // The base start runs first, so its setup is in place before the activator is built from
        // mSsid, mPassword and mToken.
        super.startConfig();

        TuyaCameraActivatorBuilder builder = new TuyaCameraActivatorBuilder()
                .setContext(mActivity)
                .setSsid(mSsid)
                .setPassword(mPassword)
                .setToken(mToken)
                .setTimeOut(120L)
                .setListener(new ITuyaSmartCameraActivatorListener() {
                    @Override
                    public void onQRCodeSuccess(String qrcodeUrl) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Guard so that a result arriving after stopConfig is not reported a
                        // second time.
                        if (mStop) return;
                        BindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                        onConfigFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (mStop) return;
                        BindDeviceManager.getInstance().configDevSuccess(devResp);
                        onConfigSuccess(devResp.getDevId());
                    }
                });
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(builder);
        mTuyaActivator.start();
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        // Stops the activator once a device is bound, so it sends no further callbacks.
        stopConfig();

    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        super.onConfigFailure(errorCode, error);
        // Only code "1007" skips the move to the failure page (event 14); the activator is stopped
        // in every case.
        if (!"1007".equals(errorCode)) {
            TuyaConfigEventSender.sendDevConfigChangePage(14);
        }
        stopConfig();
    }

    @Override
    public void stopConfig() {
        // The flag is set before stopping, so any callback fired during or after stop is ignored.
        mStop = true;

        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked for null because destroy can happen before startConfig ever built an activator.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }

    @Override
    protected void jumpToFirstPage() {
        TuyaConfigEventSender.sendDevConfigChangePage(15);
    }

}
