package com.tuya.smart.bluemesh.fragment;

import com.tuya.smart.bluemesh.presenter.MeshBindDevicePresenter;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;

/**
 * The progress page of binding a mesh gateway over Wi-Fi, with the network, the scanned devices
 * and the mesh name in its arguments.
 */
public class MeshBindDeviceFragment extends BindDeviceFragment {
    @Override
    protected BindDevicePresenter initPresenter() {
        return new MeshBindDevicePresenter(getActivity(), this, this);
    }
}
