/*
 * Drives the progress page of a pairing run through a presenter the subclass builds in
 * initPresenter. onViewCreated looks up the status and step views first, and only then creates the
 * presenter and calls startConfig, so the presenter's callbacks into this view find those views
 * ready. Each step callback marks its step view selected, and showSuccessView also marks the
 * activation step and sets the success text. The back key and onDestroy both go through the
 * presenter.
 */
package com.tuya.smart.deviceconfig.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;

/**
 * The progress page of a pairing run: it starts the run when shown and tells each step (device
 * found, bound to the account, activated); leaving it asks to stop the run.
 */
public abstract class BindDeviceFragment extends BaseFragment implements IBindDeviceView {
    protected BindDevicePresenter mPresenter;
    protected TextView mTvStatus;
    protected TextView mTvFind;
    protected TextView mTvBind;
    protected TextView mTvActive;

    protected abstract BindDevicePresenter initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_bind_device, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvStatus = view.findViewById(R.id.tv_bind_status);
        mTvFind = view.findViewById(R.id.tv_bind_step_find);
        mTvBind = view.findViewById(R.id.tv_bind_step_bind);
        mTvActive = view.findViewById(R.id.tv_bind_step_active);
        mPresenter = initPresenter();
        // Runs each time the view is created, so a recreated view builds a new presenter and calls
        // startConfig again.
        mPresenter.startConfig();
    }

    @Override
    public void showProgressAnimation() {
        mTvStatus.setText(R.string.config_bind_searching);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        mTvFind.setSelected(true);
        mTvStatus.setText(R.string.config_bind_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        mTvBind.setSelected(true);
    }

    @Override
    public void showConfigSuccessTip() {
        mTvActive.setSelected(true);
    }

    @Override
    public void showSuccessView() {
        showConfigSuccessTip();
        mTvStatus.setText(R.string.config_bind_success);
    }

    /** While a run is going on the back key asks first whether to stop it. */
    @Override
    public boolean onBackDown() {
        // With no presenter yet, or once the run is cancelled, this gives true at once; only a
        // live run reaches the confirmation.
        if (mPresenter == null || mPresenter.isCancel()) {
            return true;
        }
        mPresenter.confirmStopConfig();
        return false;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
