/*
 * Runs the BLE side of Wi‑Fi provisioning for one device UUID on top of BindDevicePresenter.
 * startConfig lets the base class run first, then hands the inherited SSID, password and token to
 * SingleBleServiceManager with this presenter as the listener. The SDK answers through onSuccess
 * or onFail, and both report the outcome via EventSender.sendConfigProcess with status 1 or 2.
 * Stopping goes through SingleBleServiceManager.stopConfig for the same UUID, either directly or
 * after the user confirms a dialog.
 */
package com.tuya.smart.bleconfig.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tuya.bleconfig.R;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bleconfig.action.SingleBleServiceManager;
import com.tuya.smart.bleconfig.event.EventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class WifiBindDevicePresenter extends BindDevicePresenter implements ITuyaBleConfigListener {
    private static final String TAG = "WifiBindDevicePresenter";

    /**
     * Used for starting, stopping and every reported event, so all of them refer to one device.
     */
    private String mDeviceUUID; // 传入的uuid

    public WifiBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view, String uuid) {
        super(activity, fragment, view);
        this.mDeviceUUID = uuid;
    }

    @Override
    public void startConfig() {
        super.startConfig();
        // 下发配网
        SingleBleServiceManager.startWifiConfig(mDeviceUUID, mSsid, mPassword, mToken, this);
        mView.showDeviceFindTip(mDeviceUUID);
    }

    @Override
    public void onSuccess(final DeviceBean bean) {
        L.i(TAG, "onSuccess: bean = " + bean.getDevId() + ",uuid = " + bean.getUuid() + ", name = " + bean.getName());
        mView.showBindDeviceSuccessTip();
        mView.showSuccessView();
        // report success after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSender.sendConfigProcess(bean.getDevId(), mDeviceUUID, bean.getName(), 1, "", "", null);
            }
        }, 2500L);
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {

    }

    @Override
    public void onFail(String code, String msg, Object handle) {
        L.d(TAG, "onFail() called with: code = [" + code + "], msg = [" + msg + "], handle = [" + handle + "]");
        // A failure carries no device id or name, only the UUID with the SDK code and message
        // under status 2.
        EventSender.sendConfigProcess("", mDeviceUUID, "", 2, code, msg, null);
    }

    @Override
    public void confirmStopConfig() {
        // The flag is set only after the user confirms, so the dialog can appear again after a
        // cancel but not after a confirmed stop.
        if (!mCancelConfigDialog) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    mActivity,
                    mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.ty_add_stop),
                    mActivity.getString(R.string.ty_confirm),
                    mActivity.getString(R.string.cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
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
        // Unlike confirmStopConfig, this neither asks the user nor sets mCancelConfigDialog.
        SingleBleServiceManager.stopConfig(mDeviceUUID);
        mActivity.finish();
    }

    @Override
    protected void jumpToFirstPage() {
    }
}
