/*
 * A Wi-Fi choice screen for BLE setup. It reads a 5 GHz support flag from its arguments and gives
 * the presenter that flag. The presenter's check uses a fixed mode value of 8.
 */
package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;

public class BleWifiChooseFragment extends WifiChooseFragment {

    private boolean support5G = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, or with the key absent, the flag stays false.
            support5G =  getArguments().getBoolean("key_support_5G", false);
        }
    }

    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new WifiChooseFragmentPresenter(getActivity(), this, this, support5G) {
            @Override
            protected void checkWifiInfo() {
                checkWifiInfo(8, ssid, passWord);
            }
        };
    }
}
