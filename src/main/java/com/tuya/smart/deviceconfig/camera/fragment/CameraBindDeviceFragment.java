package com.tuya.smart.deviceconfig.camera.fragment;

import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.camera.presenter.CameraBindDevicePresenter;

/**
 * The progress page of this flow; once a device is activated the flow shows its result page.
 */
public class CameraBindDeviceFragment extends BindDeviceFragment {
    public static final int STATUS_SUCCESS = 13;

    @Override
    protected BindDevicePresenter initPresenter() {
        return new CameraBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        TuyaConfigEventSender.sendDevConfigChangePage(STATUS_SUCCESS);
    }
}
