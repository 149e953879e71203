/*
 * Result page for gateway sub-device runs. Its anonymous presenter fills the list from
 * GWSubBindDeviceManager, whose getInstance replaces the shared instance with a gateway manager
 * when the instance is of another kind.
 */
package com.tuya.smart.deviceconfig.sub.fragment;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.deviceconfig.sub.presenter.GWSubBindDeviceManager;

/**
 * The result page of a gateway run: the sub-devices that joined and those that failed.
 */
public class GWSubBindDeviceSuccessFragment extends BindDeviceSuccessFragment {
    @Override
    public BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView view) {
        return new BindDeviceSuccessPresenter(context, view) {
            @Override
            public void updateDevList() {
                // Both lists are read when updateDevList runs, not when the presenter is built.
                updateList(GWSubBindDeviceManager.getInstance().getDevList(), GWSubBindDeviceManager.getInstance().getErrorList());
            }
        };
    }
}
