package com.tuya.smart.deviceconfig.wifi.presenter;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;

/**
 * The result page of the new Wi-Fi flow: the devices its run activated and those that failed.
 */
public class DeviceWifiBindSuccessPresenter extends BindDeviceSuccessPresenter {
    public DeviceWifiBindSuccessPresenter(Context context, IBindDeviceSuccessView view) {
        super(context, view);
    }

    @Override
    public void updateDevList() {
        updateList(BindDeviceManager.getInstance().getDevList(), BindDeviceManager.getInstance().getErrorList());
    }
}
