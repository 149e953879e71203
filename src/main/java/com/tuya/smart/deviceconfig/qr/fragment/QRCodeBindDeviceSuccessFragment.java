/*
 * Result page of the QR-code flow, filled from the shared BindDeviceManager instance. Its
 * anonymous presenter overrides updateDevList to pass that manager's activated and failed lists to
 * updateList.
 */
package com.tuya.smart.deviceconfig.qr.fragment;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;

/**
 * The result page of this flow: the devices the run activated and those that failed.
 */
public class QRCodeBindDeviceSuccessFragment extends BindDeviceSuccessFragment {
    @Override
    public BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView view) {
        return new BindDeviceSuccessPresenter(context, view) {
            @Override
            public void updateDevList() {
                // Both lists are read when updateDevList runs, not when the presenter is built.
                updateList(BindDeviceManager.getInstance().getDevList(), BindDeviceManager.getInstance().getErrorList());
            }
        };
    }
}
