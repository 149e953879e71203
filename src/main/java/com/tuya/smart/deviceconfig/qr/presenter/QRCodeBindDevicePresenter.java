/*
 * Runs QR-code device activation for one UUID in the current home and turns the SDK callbacks into
 * the base presenter's find, bind, success and failure steps. startConfig builds and starts the
 * activator. stopConfig sets mStop, which every listener callback checks first, so callbacks after
 * a stop are dropped. Success stops the activator. Failure stops it, posts page code 17 and shows
 * a dialog whose confirm button closes the activity. Code 1007 is the exception and only reaches
 * the base handler.
 */
package com.tuya.smart.deviceconfig.qr.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class QRCodeBindDevicePresenter extends BindDevicePresenter {

    protected ITuyaActivator mTuyaActivator;

    public QRCodeBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView bindDeviceView) {
        super(activity, fragment, bindDeviceView);
    }

    @Override
    public void startConfig() {
        super.startConfig();

        // The home ID is read once here and handed to the builder.
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();

        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(
                new TuyaQRCodeActivatorBuilder()
                        .setUuid(mUuid)
                        .setHomeId(homeId)
                        .setContext(mActivity)
                        .setTimeOut(120L)
                        .setListener(new ITuyaSmartActivatorListener() {

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                if (mStop) {
                                    return;
                                }
                                // The manager hears of the error before this presenter's own
                                // failure handling, which may stop the activator.
                                BindDeviceManager.getInstance().configDevError(errorCode, errorMsg);
                                onConfigFailure(errorCode, errorMsg);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                if (mStop) {
                                    return;
                                }

                                BindDeviceManager.getInstance().configDevSuccess(devResp);
                                onConfigSuccess(devResp.getDevId());
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                if (mStop) {
                                    return;
                                }

                                // device_find data is cast to String and device_bind_success data
                                // to DeviceBean; any other step is ignored.
                                switch (step) {
                                    case "device_find":
                                        onFindDevSuccess((String) data);
                                        break;
                                    case "device_bind_success":
                                        onBindSuccess(((DeviceBean) data).getDevId());
                                        break;
                                    default:
                                        break;
                                }

                            }

                        })
        );

        // Nothing runs until start, so the listener is fully in place before the first callback.
        mTuyaActivator.start();

    }


    @Override
    protected void jumpToFirstPage() {
    }

    @Override
    protected void onConfigFailure(String code, String error) {
        super.onConfigFailure(code, error);

        // Code 1007 returns after the base handling, so the activator keeps running and no page
        // change or dialog follows.
        if ("1007".equals(code)) {
            return;
        }

        // Stopping first sets mStop, so callbacks still arriving are ignored while the failure
        // dialog is shown.
        stopConfig();

        //发送配网失败，展示失败界面
        TuyaConfigEventSender.sendDevConfigChangePage(17);
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                error, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming closes the whole activity; cancelling does nothing.
                        mActivity.finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });

    }

    @Override
    public void stopConfig() {
        // mStop is set before the activator stops so callbacks arriving during or after the stop
        // are dropped. The null check covers a stop that comes before startConfig has created the
        // activator.
        mStop = true;
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
    }

    @Override
    protected void onConfigSuccess(String deviceId) {
        super.onConfigSuccess(deviceId);
        // Once activation succeeds, the activator is stopped and mStop blocks any further
        // callbacks.
        stopConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the activator only if startConfig created one; unlike stopConfig, this does not
        // set mStop.
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }

    }

}
