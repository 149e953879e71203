package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

/**
 * One device's firmware for the upgrade page: checks it and runs the upgrade, telling the page's
 * presenter of each step.
 */
public abstract class OTABaseModel extends BaseModel {
    protected String mDevId;
    protected IOTAView.IOTAControlModel mModel;

    public OTABaseModel(Context context, SafeHandler handler, String devId, IOTAView.IOTAControlModel model) {
        super(context, handler);
        mDevId = devId;
        mModel = model;
    }

    public abstract void checkOTAInfo(IUpdateInfoParse callBack);

    public abstract void startOTA();
}
