package com.tuya.smart.deviceconfig.wired.fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.wired.presenter.GatewayDevBindPresenter;

/**
 * The progress page of binding the chosen gateway ("hgwBean"); once it is activated the gateway
 * list shows the result page (status 40001).
 */
public class GatewayBindDeviceFragment extends BindDeviceFragment {
    public static final int STATUS_SUCCESS = 40001;

    @Override
    protected BindDevicePresenter initPresenter() {
        return new GatewayDevBindPresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        TuyaConfigEventSender.sendDevConfigChangePage(STATUS_SUCCESS, getArguments());
    }
}
