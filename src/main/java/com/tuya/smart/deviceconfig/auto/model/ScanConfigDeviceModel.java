/*
 * A thin model that passes device resets on to a ConfigBusiness it owns and releases that object
 * on destroy.
 */
package com.tuya.smart.deviceconfig.auto.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;

import java.util.List;

/**
 * Resets found devices that were activated but not chosen.
 */
public class ScanConfigDeviceModel extends BaseModel {
    private final ConfigBusiness mBusiness = new ConfigBusiness();

    public ScanConfigDeviceModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    /**
     * Both lists are passed on unchanged; matching each token to its device id is left to the
     * caller.
     */
    public void resetDevice(List<String> tokens, List<String> devIds) {
        mBusiness.resetDevice(tokens, devIds);
    }

    /**
     * Releases only the business object this model created.
     */
    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
