package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The upgrade model of a device that the page does not drive by itself: it only keeps the
 * device and the listener of the upgrade's steps.
 */
public class OTANormalModel extends OTABaseModel {
    protected final String mDevId;
    protected final IOtaProcessCallback mCallback;

    public OTANormalModel(Context context, SafeHandler handler, String devId, IOtaProcessCallback callback) {
        super(context, handler);
        mDevId = devId;
        mCallback = callback;
    }
}
