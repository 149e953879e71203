package com.tuya.smart.deviceconfig.wired.model;

import android.content.Context;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;
import com.tuya.smart.deviceconfig.base.model.DeviceStatusModel;

/**
 * The chosen gateway type's help pages for the wired gateway pairing, which shows no guide page
 * of its own (so it has no tip texts or image).
 */
public class GWDevStatusModel extends DeviceStatusModel {

    public GWDevStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getAddBtText() {
        return null;
    }

    @Override
    public String getAddBtTextNext() {
        return null;
    }

    @Override
    public String getHelpBtText() {
        return null;
    }

    @Override
    public String getHelpUrl() {
        return mDeviceTypeConfigBean.getEzHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return null;
    }

    @Override
    public DeviceTypeConfigBean getData() {
        return mDeviceTypeConfigBean;
    }
}
