/*
 * A bind progress screen that reads the device UUID from its arguments and builds a
 * WifiBindDevicePresenter with it.
 */
package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;

import com.tuya.smart.bleconfig.presenter.WifiBindDevicePresenter;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;

public class WifiConfigProgressFragment extends BindDeviceFragment {

    private String devUUID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments devUUID stays null, and null goes to the presenter.
            devUUID = getArguments().getString("key_device_uuid");
        }
    }

    @Override
    protected BindDevicePresenter initPresenter() {
        return new WifiBindDevicePresenter(getActivity(), this, this, devUUID);
    }
}
