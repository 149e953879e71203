package com.tuya.smart.deviceconfig.qr.fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.qr.presenter.QRCodeBindDevicePresenter;

/**
 * The progress page of this flow; once a device is activated the flow shows its result page.
 */
public class QRCodeBindDeviceFragment extends BindDeviceFragment {
    public static final int STATUS_SUCCESS = 16;

    @Override
    protected BindDevicePresenter initPresenter() {
        return new QRCodeBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        TuyaConfigEventSender.sendDevConfigChangePage(STATUS_SUCCESS);
    }
}
