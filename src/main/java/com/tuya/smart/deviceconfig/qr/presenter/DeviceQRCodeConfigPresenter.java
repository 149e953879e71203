/*
 * Presenter for QR-code pairing that adds the QR bind fragment as soon as it is built, passing on
 * the device UUID from the host activity's intent. After that it only reacts to page-switch
 * events, showing the QR success fragment or clearing all fragments on failure.
 */
package com.tuya.smart.deviceconfig.qr.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.qr.fragment.QRCodeBindDeviceFragment;
import com.tuya.smart.deviceconfig.qr.fragment.QRCodeBindDeviceSuccessFragment;

/**
 * @description 二维码配网Presenter
 */


public class DeviceQRCodeConfigPresenter extends DeviceConfigPresenter {

    public DeviceQRCodeConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
        addQRCodeConfigProFragment();
    }

    @Override
    public void startConfig() {
    }

    protected void addQRCodeConfigProFragment() {
        // mContext must be an Activity; if the intent lacks this extra, the bundle carries a null
        // UUID.
        String uuid = ((Activity) mContext).getIntent().getStringExtra("extra_device_qrcode_uuid");
        Bundle putBundle = new Bundle();
        putBundle.putString("INTENT_CONFIG_DEV_UUID", uuid);
        addFragment(new QRCodeBindDeviceFragment(), putBundle);
    }


    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return null;
    }


    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel devSwitchFragmentEventModel) {
        int switchStatus = devSwitchFragmentEventModel.getSwitchStatus();
        // 16: config page success, 17: config page failure
        switch (switchStatus) {
            case 16:
                showSuccessView();
                break;
            // 17 is the value QRCodeBindDevicePresenter sends through sendDevConfigChangePage when
            // pairing fails.
            case 17:
                showQRCodeFailureView();
                break;
            // Any other status is ignored.
            default:
                break;
        }

    }

    private void showQRCodeFailureView(){
        mView.clearFragments();
    }

    private void showSuccessView() {
        BindDeviceSuccessFragment fragment = new QRCodeBindDeviceSuccessFragment();
        showSuccessFragment(fragment);
    }
}
