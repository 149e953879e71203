/*
 * Shows the result page of a pairing run and forwards work to a presenter the subclass builds.
 * onCreateView wires the toolbar, views and adapter in that order, since initAdapter needs the
 * RecyclerView that initView finds. onViewCreated then creates the presenter and asks it for the
 * device list, which comes back through updateDevList into the adapter. A rename click opens the
 * presenter's dialog, and its result is written back into the adapter row. The done button and
 * finishConfigDevsToRoom both close the pairing pages.
 */
package com.tuya.smart.deviceconfig.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.adapter.BindDeviceSuccessAdapter;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.util.List;

/**
 * The result page of a pairing run: the devices that paired (to rename) and those that failed.
 */
public abstract class BindDeviceSuccessFragment extends BaseFragment implements IBindDeviceSuccessView {
    protected View mContentView;
    protected BindDeviceSuccessAdapter mAdapter;
    protected BindDeviceSuccessPresenter mPresenter;
    protected LoadingButton mBtnDone;
    protected RecyclerView mRecyclerView;
    /** The host page and its title bar, for a result page that restyles them. */
    protected FragmentActivity mActivity;
    protected TextView tvTitle;
    protected View toolbar;
    protected CharSequence beforeText;

    /**
     * Called from onViewCreated each time the view is created, with the host activity as context.
     */
    public abstract BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.config_fragment_bind_success, container, false);
        initToolbar(mContentView);
        initView(mContentView);
        initAdapter();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = getPresenter(getActivity(), this);
        mPresenter.updateDevList();
    }

    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_bind_success);
        mBtnDone = view.findViewById(R.id.btn_bind_done);
        mBtnDone.setOnClickListener(v -> finishAndBackActivity());
    }

    protected void initAdapter() {
        mAdapter = new BindDeviceSuccessAdapter(getActivity());
        // The lambda reads mPresenter when a row is clicked, not when it is set, so it can be
        // registered here before onViewCreated creates the presenter. The position passed in is
        // the one read at click time.
        mAdapter.setOnRenameListener((bean, position) -> mPresenter.showRenameDialog(bean.getDevId(), bean.getName(),
                name -> mAdapter.rename(position, name)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void updateDevList(List<DevConfigFacadeBean> list) {
        mAdapter.setData(list);
    }

    @Override
    public void showButtonLoading(boolean isShow) {
        mBtnDone.setLoading(isShow);
    }

    @Override
    public void finishConfigDevsToRoom() {
        finishAndBackActivity();
    }

    /** Closes the pairing pages. */
    public void finishAndBackActivity() {
        EventSender.closeBeforeActivity();
        finishActivity();
    }

    public void finishActivity() {
        // getActivity is null once the fragment is detached, and then there is nothing to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
