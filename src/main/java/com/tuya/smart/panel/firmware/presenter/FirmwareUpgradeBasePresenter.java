package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class FirmwareUpgradeBasePresenter extends BasePresenter implements IFirmwareUpgrade {

    protected Context mContext;

    protected String mDevId;

    protected FirmwareUpgradeProgressView mView;

    /**
     * Both arguments are stored as given, without null checks, for subclasses to read as mContext
     * and mDevId; mView is the upgrade progress dialog they drive.
     */
    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        this.mContext = context;
        this.mDevId = devId;
        this.mView = new FirmwareUpgradeProgressView(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
