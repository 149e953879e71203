/*
 * Binds one Bluetooth device found by UUID. startConfig() hands the UUID and this presenter, as
 * listener, to SingleBleServiceManager; the onSuccess and onFail callbacks both end in
 * onConfigResult, which packs the outcome into an Intent, sets it as the activity result and
 * finishes the activity. Stopping, whether confirmed in the dialog or requested through
 * stopConfig(), stops configuration for the same UUID before finishing.
 */
package com.tuya.smart.bleconfig.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.bleconfig.R;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.bleconfig.action.SingleBleServiceManager;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class SingleBleBindDevicePresenter extends BindDevicePresenter implements ITuyaBleConfigListener {
    private String mDeviceId;
    private String mDeviceName;
    /**
     * Starts as the scanned UUID and is replaced by the bound device's UUID on success; the value
     * held at that moment is what stopConfig uses and what the result Intent reports.
     */
    private String mDeviceUUID;

    public SingleBleBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view, String uuid) {
        super(activity, fragment, view);
        this.mDeviceUUID = uuid;
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {

    }

    @Override
    public void startConfig() {
        super.startConfig();
        SingleBleServiceManager.startConfig(mDeviceUUID, this);
        mView.showDeviceFindTip(mDeviceUUID);
    }

    @Override
    protected void jumpToFirstPage() {

    }

    @Override
    public void onSuccess(DeviceBean deviceBean) {
        this.mDeviceId = deviceBean.getDevId();
        this.mDeviceName = deviceBean.getName();
        this.mDeviceUUID = deviceBean.getUuid();
        mView.showBindDeviceSuccessTip();
        mView.showSuccessView();
        // The success view stays up for 2500 ms on the main thread before the result is set and
        // the activity closes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onConfigResult(true, "", "config success", null);
            }
        }, 2500);
    }

    @Override
    public void onFail(String code, String msg, Object handle) {
        ConfigErrorBean errorBean = null;
        // Only a ConfigErrorBean handle carries error details; any other handle, including null,
        // leaves errorBean null.
        if (handle instanceof ConfigErrorBean) {
            errorBean = (ConfigErrorBean) handle;
        }
        onConfigResult(false, code, msg, errorBean);
    }

    /**
     * Device id and name are set only after onSuccess, so on failure "key_deviceName" is null.
     */
    private void onConfigResult(boolean isSuccess, String code, String msg, ConfigErrorBean bean) {
        Intent intent = new Intent();
        intent.putExtra("key_uuid", mDeviceUUID);
        intent.putExtra("key_deviceName", mDeviceName);
        intent.putExtra("key_msg", msg);
        if (isSuccess) {
            intent.putExtra("key_deviceId", mDeviceId);
        } else if (bean != null && TextUtils.equals(bean.errorCode, "DEVICE_ALREADY_BIND")) {
            intent.putExtra("key_error_code", bean.errorCode);
            intent.putExtra("key_error_devId", bean.devId);
            intent.putExtra("key_error_msg", bean.errorMsg);
            intent.putExtra("key_error_iconUrl", bean.iconUrl);
            intent.putExtra("key_error_name", bean.name);
        }
        // RESULT_OK is used for success and failure alike, so the caller tells them apart by the
        // extras, such as whether "key_deviceId" is present.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void confirmStopConfig() {
        // Once the stop is confirmed, mCancelConfigDialog stays true, so the dialog is not offered
        // again while the activity closes.
        if (!mCancelConfigDialog) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                    mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.ty_add_stop),
                    mActivity.getString(R.string.ty_confirm),
                    mActivity.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            SingleBleServiceManager.stopConfig(mDeviceUUID);
                            mCancelConfigDialog = true;
                            mActivity.finish();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }

    @Override
    public void stopConfig() {
        SingleBleServiceManager.stopConfig(mDeviceUUID);
        // The activity is finished only if it is not already finishing, which avoids finishing it
        // twice when a stop follows a result.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

}
