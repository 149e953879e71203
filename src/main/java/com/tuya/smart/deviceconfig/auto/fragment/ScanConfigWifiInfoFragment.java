package com.tuya.smart.deviceconfig.auto.fragment;

import com.tuya.smart.deviceconfig.auto.presenter.ScanConfigWifiInfoFragmentPresenter;
import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;

/**
 * The Wi-Fi the free scan's EZ search should use: confirming hands the network and password back.
 */
public class ScanConfigWifiInfoFragment extends WifiChooseFragment {
    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new ScanConfigWifiInfoFragmentPresenter(getActivity(), this, this, false);
    }
}
