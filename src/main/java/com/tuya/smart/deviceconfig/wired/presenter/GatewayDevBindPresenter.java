/*
 * Binds a wired gateway, described by an HgwBean taken from the parent fragment's arguments, to
 * the current home. startConfig fetches an activation token for the current home id, then builds
 * and starts a gateway activator. Its listener passes errors, found-device steps and success to
 * the BindDevicePresenter hooks and to GWBindDeviceManager. Each listener callback is dropped once
 * the inherited mStop flag is set, and stopConfig sets it before stopping the activator.
 * onConfigFailure chooses how to show a failure from the host activity: error code "1007" leaves
 * the activator running, and any other code stops it.
 */
package com.tuya.smart.deviceconfig.wired.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.deviceconfig.auto.fragment.FreeScanGatewayBindFragment;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.wired.activity.GatewayListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.Constant;

public class GatewayDevBindPresenter extends BindDevicePresenter {
    private static final String TAG = "GatewayDevBindPresenter";
    private ITuyaActivator mTuyaActivator;
    private HgwBean hgwBean;
    private Context mContext;

    private Bundle bundle;
    private Fragment mFragment;
    private String configId;

    public GatewayDevBindPresenter(Activity activity, Fragment parentFragment, IBindDeviceView view) {
        super(activity, parentFragment, view);
        mFragment = parentFragment;
        // The parent fragment must have arguments, because both reads dereference them. configId
        // is null if that key was never put.
        hgwBean = parentFragment.getArguments().getParcelable("hgwBean");
        configId = parentFragment.getArguments().getString("configId");
        // The activator builder is given the application context, not the activity.
        mContext = activity.getApplicationContext();
        bundle = new Bundle();
    }

    public void startConfig() {
        // Base setup runs before the token request starts.
        super.startConfig();
        AbsFamilyService mFamilyServiceImpl = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // The token is requested for whichever home is current at call time.
        long homeId = mFamilyServiceImpl.getCurrentHomeId();

        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // A null or empty token counts as a failure, so no activator is created and
                // mTuyaActivator stays null on a first run.
                if (TextUtils.isEmpty(token)) {
                    onConfigFailure("data error", "token is error");
                    return;
                }
                TuyaGwActivatorBuilder builder = new TuyaGwActivatorBuilder()
                        .setContext(mContext)
                        .setToken(token)
                        .setHgwBean(hgwBean)
                        .setTimeOut(120)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String error) {
                                // Callbacks that arrive after stopConfig are ignored, and the same
                                // holds in each callback below.
                                if (mStop) {
                                    return;
                                }
                                // The manager is told about the error before the base failure
                                // handling runs.
                                GWBindDeviceManager.getInstance().configDevError(errorCode, error);
                                onConfigFailure(errorCode, error);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                if (mStop) {
                                    return;
                                }
                                GWBindDeviceManager.getInstance().configDevSuccess(devResp);
                                onConfigSuccess(devResp.getDevId());
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                if (mStop) {
                                    return;
                                }
                                switch(step) {
                                    case "device_find":
                                        // Only the "device_find" step is acted on, and its data is
                                        // cast to String, so that step must deliver a String.
                                        onFindDevSuccess((String) data);
                                        break;
                                    default:
                                }
                            }
                        });
                // mTuyaActivator is only assigned after a successful token, which is why
                // stopConfig, onDestroy and onConfigFailure check it for null.
                mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder);
                mTuyaActivator.start();
            }

            @Override
            public void onFailure(String s, String errorMsg) {
                onConfigFailure(s, errorMsg);
            }
        });
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        super.onConfigFailure(errorCode, error);
        // For code "1007" the activator is not stopped. Only a FreeScanDeviceBindActivity host
        // with a FreeScanGatewayBindFragment shows a status, passing true and configId in the
        // shared bundle field.
        if ("1007".equals(errorCode)) {
            if (mActivity instanceof GatewayListActivity) {
                //no action at present.
            } else if (mActivity instanceof FreeScanDeviceBindActivity) {
                if (mFragment instanceof FreeScanGatewayBindFragment) {
                    bundle.putString("configId", configId);
                    ((FreeScanGatewayBindFragment)mFragment).showConfigStatus(bundle, true);
                }
            }
        } else {
            // Any other code stops the activator first, so it sends no further callbacks.
            if (mTuyaActivator != null) {
                mTuyaActivator.stop();
            }
            if (mActivity instanceof GatewayListActivity) {
                // 40002 is the code that GatewayListPresenter answers with its failure dialog.
                TuyaConfigEventSender.sendDevConfigChangePage(40002);
            } else if (mActivity instanceof FreeScanDeviceBindActivity) {
                bundle = new Bundle();
                bundle.putString("configId", configId);
                ((FreeScanGatewayBindFragment)mFragment).showConfigStatus(bundle, false);
            }
        }
    }

    public void stopConfig() {
        // The flag is set before stopping, so the listener drops any callback fired while the
        // activator shuts down.
        mStop = true;
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
        if (null != mActivity) {
            mActivity.finish();
        }
    }

    @Override
    protected void jumpToFirstPage() {
        // GatewayListPresenter handles 30003 by clearing its fragments.
        TuyaConfigEventSender.sendDevConfigChangePage(30003);
    }

    @Override
    public void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
    }

    @Override
    public void onDestroy() {
        if (mTuyaActivator != null) {
            // The activator is released before the base presenter's teardown.
            mTuyaActivator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void confirmStopConfig() {
        super.confirmStopConfig();

        // After the base call, finishLastActivity(2) runs only when the inherited
        // mCancelConfigDialog is false and isNotifyActiveSuccess is true.
        if (!mCancelConfigDialog) {
            if (isNotifyActiveSuccess) {
                Constant.finishLastActivity(2);
            }
        }
    }
}
