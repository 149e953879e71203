/*
 * Plugs the single-device BLE pairing presenter into the shared progress page, with this fragment
 * in both view roles.
 */
package com.tuya.smart.bleconfig.activity;

import com.tuya.smart.bleconfig.presenter.SingleBleBindDevicePresenter;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;

/**
 * The progress page of pairing one BLE device ("key_uuid").
 */
public class SingleBleBindDeviceFragment extends BindDeviceFragment {
    @Override
    protected BindDevicePresenter initPresenter() {
        // Arguments must be set before this runs; SingleBleConfigActivity always sets them, and an
        // empty Bundle yields a null uuid.
        return new SingleBleBindDevicePresenter(getActivity(), this, this, getArguments().getString("key_uuid"));
    }
}
