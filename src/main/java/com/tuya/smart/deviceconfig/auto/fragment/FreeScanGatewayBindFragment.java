/*
 * Runs the gateway bind with GatewayDevBindPresenter. On success it finishes the host activity
 * with RESULT_OK, the configId from its arguments and a configStatus of true.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.wired.presenter.GatewayDevBindPresenter;

/**
 * Binds a gateway the free scan found ("hgwBean", "configId") and hands the outcome back to the
 * free scan as "configId" and "configStatus".
 */
public class FreeScanGatewayBindFragment extends BindDeviceFragment {

    @Override
    protected BindDevicePresenter initPresenter() {
        return new GatewayDevBindPresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        Bundle bundle = new Bundle();
        // Needs the arguments that FreeScanDeviceBindActivity sets; without them getArguments() is
        // null and this line throws.
        bundle.putString("configId", getArguments().getString("configId"));
        showConfigStatus(bundle, true);
    }

    /**
     * The result is RESULT_OK whether the bind worked or not, and only configStatus tells them
     * apart. If no activity is attached, nothing is returned and nothing is finished.
     */
    public void showConfigStatus(Bundle bundle, boolean success) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtras(bundle);
        data.putExtra("configStatus", success);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
