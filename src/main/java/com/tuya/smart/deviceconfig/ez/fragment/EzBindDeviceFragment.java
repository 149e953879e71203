package com.tuya.smart.deviceconfig.ez.fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.ez.presenter.EzBindDevicePresenter;

/**
 * The progress page of this flow; once a device is activated the flow shows its result page.
 */
public class EzBindDeviceFragment extends BindDeviceFragment {
    public static final int STATUS_SUCCESS = 1;

    @Override
    protected BindDevicePresenter initPresenter() {
        return new EzBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        TuyaConfigEventSender.sendDevConfigChangePage(STATUS_SUCCESS);
    }
}
