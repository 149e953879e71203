package com.tuya.smart.deviceconfig.sub.fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.sub.presenter.DeviceGWSubConfigPresenter;
import com.tuya.smart.deviceconfig.sub.presenter.GatewaySubDevBindPresenter;

/**
 * The progress page while sub-devices join the gateway (argument "devid"); the first one that
 * joins brings up the result page.
 */
public class GWChildBindDeviceFragment extends BindDeviceFragment {
    @Override
    protected BindDevicePresenter initPresenter() {
        return new GatewaySubDevBindPresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        TuyaConfigEventSender.sendDevConfigChangePage(DeviceGWSubConfigPresenter.SWITCH_TO_GW_CHILD_ADD_SUCCESS);
    }
}
