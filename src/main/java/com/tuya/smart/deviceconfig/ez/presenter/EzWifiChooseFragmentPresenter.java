package com.tuya.smart.deviceconfig.ez.presenter;

import android.content.Context;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.base.view.IWifiChooseView;

/**
 * The EZ Wi-Fi page: right Wi-Fi and password go to the EZ progress page (status 8).
 */
public class EzWifiChooseFragmentPresenter extends WifiChooseFragmentPresenter {
    public static final int STATUS_EZ_BIND = 8;

    public EzWifiChooseFragmentPresenter(Context context, IWifiChooseView view, BaseFragment fragment, boolean is5GHz) {
        super(context, view, fragment, is5GHz);
    }

    @Override
    protected void checkWifiInfo() {
        checkWifiInfo(STATUS_EZ_BIND, ssid, passWord);
    }
}
