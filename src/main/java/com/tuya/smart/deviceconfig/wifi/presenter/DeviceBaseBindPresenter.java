/*
 * Base presenter for Wi-Fi device binding that turns find, bind and config-success events into
 * view updates and decides when to open the result page. Flags ensure each tip and the success
 * page appear once, and mDevList collects every configured device id, so later devices only raise
 * a success-update event. Subclasses start and stop configuration and supply the success and
 * failure screens.
 */
package com.tuya.smart.deviceconfig.wifi.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.AES;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * @Description :  绑定Wifi设备Presenter
 */
public abstract class DeviceBaseBindPresenter extends BasePresenter {

    protected Context mContext;
    protected IBindDeviceView mView;
    /**
     * Set when the first configured device opens the result page; isHasConfigSuccess exposes it.
     */
    protected boolean hasConfigSuccess;
    protected boolean hasBindSuccess;
    protected boolean hasFindSuccess;
    protected boolean mStop;
    protected boolean isConfigFailure;
    /**
     * Timeout passed to the model's start methods.
     */
    protected final static long CONFIG_TIME_OUT = 120;
    /**
     * Ids of configured devices, one entry per success callback, so duplicates are possible. A
     * non-empty list means the first device already finished, which suppresses the find and bind
     * tips.
     */
    protected List<String> mDevList = new ArrayList<>();

    public DeviceBaseBindPresenter(Context context, IBindDeviceView view) {
        mContext = context;
        mView = view;
    }

    public void startAnimation() {
        mView.showProgressAnimation();
    }

    public abstract void startConfig(String ssid, String pass, String token, int configMode);

    public boolean isHasConfigSuccess() {
        return hasConfigSuccess;
    }

    public boolean isConfigFailure() {
        return isConfigFailure;
    }

    protected void onFindDevSuccess(String devId) {
        // Shows the found tip only for the first device, and only once.
        if (mDevList.isEmpty() && !hasFindSuccess) {
            hasFindSuccess = true;
            mView.showDeviceFindTip(devId);
        }
    }

    protected void onBindSuccess(String devId) {
        if (mDevList.isEmpty() && !hasBindSuccess) {
            mView.showBindDeviceSuccessTip();
            hasBindSuccess = true;
        }
    }

    protected void onConfigSuccess(String devId) {
        // Starts a UI package download whenever the SDK has the DeviceBean for this id, including
        // for later devices.
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (dev != null) {
            TuyaUIDownloadManager.getInstance().startDownloader(dev.getUi(), dev.getUiType(), dev.getUiPhase(), dev.getDevId(), -1, 3);
        }

        // Runs for the first success only. It fills in the bind and find tips if those steps were
        // missed, shows the success view, waits 500 ms on this thread and then opens the result
        // page. For a second device mDevList is no longer empty, so this block is skipped.
        if (mDevList.isEmpty() && !hasConfigSuccess) {
            onBindSuccess(devId);
            onFindDevSuccess(devId);
            mView.showSuccessView();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            openSuccessResultView();
            hasConfigSuccess = true;
        }
        // The id is added after the check, so the first device sees an empty list. The success
        // update is also sent for the first device, because hasConfigSuccess was just set.
        mDevList.add(devId);
        if(hasConfigSuccess){
            TuyaConfigEventSender.sendDevConfigSuccessUpdate();
        }
        // remember the Wi-Fi password for this SSID, encrypted
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + ConfigConstant.getCurrentSsid(), AES.encryptString(ConfigConstant.getCurrentPass(), "YOUR_AES_KEY_16B"));
    }

    protected abstract void onConfigFailure(String errorCode, String error);

    public abstract void stopConfig();

    public abstract void openSuccessResultView();

    public abstract void openConfigFailureView();

    public void confirmStopConfig() {
        // Asks the user to confirm stopping, and cancel does nothing. On confirm it stops
        // configuration, finishes the host activity and closes the business log with config_result
        // cancel, so mContext must be an Activity.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_add_stop), mContext.getString(R.string.ty_confirm), mContext.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
                stopConfig();
                ((Activity) mContext).finish();
                ConfigBusinessLogUpdate.getNewConfigBuryInstance().endUpdateBusinessLog(new Pair<String, Object>("config_result", "cancel"));
            }
        });
    }
}
