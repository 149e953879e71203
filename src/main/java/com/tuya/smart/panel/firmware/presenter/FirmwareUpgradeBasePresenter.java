package com.calverex.smart.panel.firmware.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.panel.ota.api.IFirmwareUpgrade;

public abstract class FirmwareUpgradeBasePresenter extends BasePresenter implements IFirmwareUpgrade {

    protected Context context;

    protected String devId;

    /**
     * Both arguments are stored as given, without null checks, for subclasses to read as context
     * and devId.
     */
    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        this.context = context;
        this.devId = devId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
