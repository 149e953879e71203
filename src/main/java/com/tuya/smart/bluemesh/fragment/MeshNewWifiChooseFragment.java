package com.tuya.smart.bluemesh.fragment;

import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.ez.presenter.EzWifiChooseFragmentPresenter;

/**
 * The Wi-Fi page of adding a mesh gateway: the network and password the gateway joins; confirming
 * goes on to the gateway's progress page (status 8 with "extra_key_ssid", "extra_key_pwd",
 * "extra_key_token").
 */
public class MeshNewWifiChooseFragment extends WifiChooseFragment {
    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new EzWifiChooseFragmentPresenter(getActivity(), this, this, false);
    }

    @Override
    protected void AddWifiPassTextChangedListener() {
    }
}
