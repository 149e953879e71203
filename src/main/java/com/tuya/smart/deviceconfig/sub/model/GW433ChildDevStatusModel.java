package com.tuya.smart.deviceconfig.sub.model;

import android.content.Context;

import com.tuya.smart.deviceconfig.R;

/**
 * The same guide as a Zigbee sub-device's, with the 433 MHz default tip.
 */
public class GW433ChildDevStatusModel extends GWChildDevStatusModel {

    public GW433ChildDevStatusModel(Context context) {
        super(context);
    }

    @Override
    protected int getDefaultTip() {
        return R.string.config_sub_433_device_tip;
    }
}
