/*
 * Runs the SDK's gateway sub-device activator for the gateway id found in the fragment arguments.
 * Its callbacks are relayed to GWSubBindDeviceManager and to the BindDevicePresenter hooks.
 * startConfig builds and starts the activator with a 120 second timeout. stopConfig sets mStop so
 * late callbacks are ignored, and stops the activator; onDestroy releases it. Ending failures and
 * the return to the first page are reported to DeviceGWSubConfigPresenter as page-switch events.
 */
package com.tuya.smart.deviceconfig.sub.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class GatewaySubDevBindPresenter extends BindDevicePresenter {

    private static final String TAG = "GatewaySubDevBindPresenter";
    private String mDevId;
    public static final String DEVICE_FIND = "device_find";
    public static final String DEVICE_BIND = "device_bind_success";

    public GatewaySubDevBindPresenter(Activity activity, Fragment fragment, IBindDeviceView deviceView) {
        super(activity, fragment, deviceView);
        // getArguments must not be null here; DeviceGWSubConfigPresenter.showGWConfig stores the
        // id under "devid".
        mDevId = fragment.getArguments().getString("devid");
        isContinueUpdating = true;
    }

    private ITuyaActivator mTuyaGWActivator;

    @Override
    public void startConfig() {
        super.startConfig();
        // The activator is built after super.startConfig(). Each listener callback returns early
        // once mStop is set, so callbacks that arrive after stopConfig change nothing.
        TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                .setDevId(mDevId)
                .setTimeOut(120L)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (mStop) return;
                        GWSubBindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                        onConfigFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (mStop) return;
                        GWSubBindDeviceManager.getInstance().configDevSuccess(devResp);
                        onConfigSuccess(devResp.getDevId());
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        if (mStop) return;
                        // DEVICE_FIND carries the found device id as a String and DEVICE_BIND
                        // carries a DeviceBean; other step names are ignored.
                        switch (step) {
                            case DEVICE_FIND:
                                onFindDevSuccess((String) data);
                                break;
                            case DEVICE_BIND:
                                onBindSuccess(((DeviceBean) data).getDevId());
                                break;
                        }
                    }
                });
        mTuyaGWActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
        mTuyaGWActivator.start();
    }

    @Override
    public void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
    }

    @Override
    public void onConfigFailure(String errorCode, String errorMsg) {
        super.onConfigFailure(errorCode, errorMsg);
        // "1007" keeps the activator running; every other error ends the configuration
        if (!"1007".equals(errorCode)) {
            // stopConfig sets mStop before the failure page is requested, so any further activator
            // callbacks are dropped.
            stopConfig();
            TuyaConfigEventSender.sendDevConfigChangePage(DeviceGWSubConfigPresenter.SWITCH_TO_GW_CHILD_FAILTURE);
        }
    }

    @Override
    public void stopConfig() {
        mStop = true;
        if (mTuyaGWActivator != null) {
            mTuyaGWActivator.stop();
        }
    }


    @Override
    public void onDestroy() {
        // Releases the activator before the base class tears down; stopConfig on its own only
        // stops it.
        if (mTuyaGWActivator != null) {
            mTuyaGWActivator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void jumpToFirstPage() {
        // Code 2001 makes DeviceGWSubConfigPresenter finish its activity and cancel the
        // configuration.
        TuyaConfigEventSender.sendDevConfigChangePage(DeviceGWSubConfigPresenter.SWITCH_TO_GW_CHILD_CONFIG_PAGE);
    }

}
