package com.tuya.smart.deviceconfig.ap.presenter;

import android.content.Context;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.base.view.IWifiChooseView;

/**
 * The AP Wi-Fi page: right Wi-Fi and password go to the page that asks to join the device's
 * hotspot (status 9).
 */
public class ApWifiChooseFragmentPresenter extends WifiChooseFragmentPresenter {
    public static final int STATUS_AP_TIP = 9;

    public ApWifiChooseFragmentPresenter(Context context, IWifiChooseView view, BaseFragment fragment, boolean is5GHz) {
        super(context, view, fragment, is5GHz);
    }

    @Override
    protected void checkWifiInfo() {
        checkWifiInfo(STATUS_AP_TIP, ssid, passWord);
    }
}
