package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.panel.newota.presenter.OTAPresenter;

/**
 * The upgrade model of a device that the page does not drive by itself: it only keeps the
 * device and the listener of the upgrade's steps.
 */
public class OTANormalModel extends OTABaseModel {
    protected final String mDevId;
    protected final OTAPresenter mCallback;

    public OTANormalModel(Context context, SafeHandler handler, String devId, OTAPresenter callback) {
        super(context, handler);
        mDevId = devId;
        mCallback = callback;
    }
}
