/*
 * Gives the shared result page a presenter whose lists come from GWBindDeviceManager, so the page
 * shows what the gateway binding runs stored there, both the activated gateways and the failures.
 */
package com.tuya.smart.deviceconfig.wired.fragment;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.deviceconfig.wired.presenter.GWBindDeviceManager;

/**
 * The result page of the wired gateway pairing: the gateways the runs activated and what failed.
 */
public class GatewayBindDeviceSuccessFragment extends BindDeviceSuccessFragment {
    @Override
    public BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView view) {
        return new BindDeviceSuccessPresenter(context, view) {
            @Override
            public void updateDevList() {
                // Reads the singleton's success and error lists on each refresh, not once when the
                // page is made.
                updateList(GWBindDeviceManager.getInstance().getDevList(), GWBindDeviceManager.getInstance().getErrorList());
            }
        };
    }
}
