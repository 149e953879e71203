/*
 * Guide-page content for a gateway sub-device. Tip text, tip icon and help URL come from the
 * chosen type's Zigbee sub-device fields. Only the tip falls back to a string resource when empty,
 * and subclasses change that fallback by overriding getDefaultTip.
 */
package com.tuya.smart.deviceconfig.sub.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;
import com.tuya.smart.deviceconfig.base.model.DeviceStatusModel;

/**
 * The texts, guide image and help page for letting a Zigbee sub-device join its gateway: the
 * chosen device type's own, or the app's defaults.
 */
public class GWChildDevStatusModel extends DeviceStatusModel {

    public GWChildDevStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getAddBtText() {
        // Example: a null or empty getZigsubTip shows config_sub_device_tip here, and
        // config_sub_433_device_tip in the 433 subclass.
        String tip = mDeviceTypeConfigBean.getZigsubTip();
        return TextUtils.isEmpty(tip) ? mContext.getString(getDefaultTip()) : tip;
    }

    protected int getDefaultTip() {
        return R.string.config_sub_device_tip;
    }

    @Override
    public String getAddBtTextNext() {
        return mContext.getString(R.string.config_next_step);
    }

    @Override
    public String getHelpBtText() {
        return mContext.getString(R.string.ty_ez_help);
    }

    @Override
    public String getHelpUrl() {
        // No fallback here: an empty URL from the bean is returned as is, as is the tip icon
        // below.
        return mDeviceTypeConfigBean.getZigsubHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return mDeviceTypeConfigBean.getZigsubTipIcon();
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
    }
}
