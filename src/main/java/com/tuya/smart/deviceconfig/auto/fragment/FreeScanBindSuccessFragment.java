package com.tuya.smart.deviceconfig.auto.fragment;

import android.content.Context;

import com.tuya.smart.deviceconfig.auto.presenter.FreeScanBindSuccessPresenter;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;

/**
 * The devices a free-scan binding paired and the ones it could not, from the host's intent.
 */
public class FreeScanBindSuccessFragment extends BindDeviceSuccessFragment {
    @Override
    public BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView view) {
        return new FreeScanBindSuccessPresenter(context, view);
    }
}
