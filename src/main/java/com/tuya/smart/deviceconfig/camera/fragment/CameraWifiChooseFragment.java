package com.tuya.smart.deviceconfig.camera.fragment;

import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;

/**
 * The camera's Wi-Fi page: right Wi-Fi and password go to the QR code page (status 18).
 */
public class CameraWifiChooseFragment extends WifiChooseFragment {
    public static final int STATUS_QR_CODE = 18;

    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new WifiChooseFragmentPresenter(getActivity(), this, this, false) {
            @Override
            protected void checkWifiInfo() {
                checkWifiInfo(STATUS_QR_CODE, ssid, passWord);
            }
        };
    }

    @Override
    protected void AddWifiPassTextChangedListener() {
    }
}
