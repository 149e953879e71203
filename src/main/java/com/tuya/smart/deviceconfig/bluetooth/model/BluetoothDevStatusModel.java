/*
 * Supplies the Bluetooth pairing page's texts, guide icon and help link from the device type
 * config bean held by the base model. The main tip is the bean's EZ tip, or the app's Bluetooth
 * tip string when that is empty. The next and help button labels are fixed strings, and the help
 * URL and icon come straight from the bean's EZ fields, read without a null check on the bean.
 */
package com.tuya.smart.deviceconfig.bluetooth.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;
import com.tuya.smart.deviceconfig.base.model.DeviceStatusModel;

/**
 * The texts, guide image and help page of Bluetooth pairing: the chosen device type's own, or
 * the app's defaults.
 */
public class BluetoothDevStatusModel extends DeviceStatusModel {

    public BluetoothDevStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getAddBtText() {
        String tip = mDeviceTypeConfigBean.getEzTip();
        // Null and empty both count as missing here, but a tip made only of spaces is shown as is.
        return TextUtils.isEmpty(tip) ? mContext.getString(R.string.config_bluetooth_tip) : tip;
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
        return mDeviceTypeConfigBean.getEzHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return mDeviceTypeConfigBean.getEzTipIcon();
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
    }
}
