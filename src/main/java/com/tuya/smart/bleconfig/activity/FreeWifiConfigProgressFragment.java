/*
 * A bind progress screen for the free-scan flow. It reads the device UUID from its arguments and
 * hands it to a WifiBindDevicePresenter.
 */
package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;

import com.tuya.smart.bleconfig.presenter.WifiBindDevicePresenter;
import com.tuya.smart.deviceconfig.auto.fragment.FreeScanDeviceBindFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;

public class FreeWifiConfigProgressFragment extends FreeScanDeviceBindFragment implements IBindDeviceView {

    private String devUUID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments devUUID stays null, and the presenter receives null.
            devUUID = getArguments().getString("key_device_uuid");
        }
    }

    @Override
    protected BindDevicePresenter initPresenter() {
        return new WifiBindDevicePresenter(getActivity(), this, this, devUUID);
    }
}
