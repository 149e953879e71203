package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class FirmwareUpgradeBasePresenter extends BasePresenter implements IFirmwareUpgrade {

    protected Context mContext;

    protected String mDevId;

    /**
     * Both arguments are stored as given, without null checks, for subclasses to read as mContext
     * and mDevId.
     */
    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        this.mContext = context;
        this.mDevId = devId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
