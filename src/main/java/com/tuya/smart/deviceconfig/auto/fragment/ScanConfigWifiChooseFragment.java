package com.tuya.smart.deviceconfig.auto.fragment;

import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.ez.presenter.EzWifiChooseFragmentPresenter;

/**
 * The Wi-Fi page of a device added from the free scan: confirming goes on to its progress page
 * (status 8 with the network, password and token).
 */
public class ScanConfigWifiChooseFragment extends WifiChooseFragment {
    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new EzWifiChooseFragmentPresenter(getActivity(), this, this, getArguments() != null && getArguments().getBoolean("is_support_5g_wifi"));
    }

    @Override
    protected void AddWifiPassTextChangedListener() {
    }
}
