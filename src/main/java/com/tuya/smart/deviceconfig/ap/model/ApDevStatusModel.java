/*
 * Gives the AP pairing screen its button texts and its help and icon URLs, taken from the
 * inherited device type config bean, with fixed string resources for the rest.
 */
package com.tuya.smart.deviceconfig.ap.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;
import com.tuya.smart.deviceconfig.base.model.DeviceStatusModel;

/**
 * The texts, guide image and help page of this pairing mode: the chosen device type's own, or
 * the app's defaults.
 */
public class ApDevStatusModel extends DeviceStatusModel {

    public ApDevStatusModel(Context context) {
        super(context);
    }

    /**
     * A null or empty AP tip from the bean falls back to the config_ap_tip resource; a non-empty
     * tip is used unchanged.
     */
    @Override
    public String getAddBtText() {
        String tip = mDeviceTypeConfigBean.getApTip();
        return TextUtils.isEmpty(tip) ? mContext.getString(R.string.config_ap_tip) : tip;
    }

    @Override
    public String getAddBtTextNext() {
        return mContext.getString(R.string.config_next_step);
    }

    @Override
    public String getHelpBtText() {
        return mContext.getString(R.string.ty_ap_help);
    }

    /**
     * Unlike the tip text, the help URL and the icon URL have no fallback: the bean's value is
     * returned as it is, even when it is empty.
     */
    @Override
    public String getHelpUrl() {
        return mDeviceTypeConfigBean.getApHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return mDeviceTypeConfigBean.getApTipIcon();
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
    }
}
