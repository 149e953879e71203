package com.tuya.smart.deviceconfig.wired.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wired.presenter.ScanGatewayPresenter;
import com.tuya.smart.deviceconfig.wired.view.IScanGateway;
import com.tuya.smart.utils.ToastUtil;

/**
 * The wired gateway pairing flow (link mode 8 of the catalogue): searches the local network for
 * gateways waiting to be paired and, while in front, opens the list of those it found.
 */
public class DeviceWcConfigActivity extends BaseActivity implements IScanGateway {
    private ScanGatewayPresenter mPresenter;
    private boolean mRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_wired_activity_scan_gateway);
        initToolbar();
        setTitle(getString(R.string.config_wired_title));
        setDisplayHomeAsUpEnabled();
        mPresenter = new ScanGatewayPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRunning = false;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public boolean getRunningState() {
        return mRunning;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
