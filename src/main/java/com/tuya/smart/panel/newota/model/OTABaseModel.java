package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/**
 * Base of the model a firmware upgrade page uses for one kind of device.
 */
public abstract class OTABaseModel extends BaseModel {
    public OTABaseModel(Context context, SafeHandler handler) {
        super(context, handler);
    }
}
