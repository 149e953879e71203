/*
 * Abstract base model that, at construction, loads a device-type display configuration from shared
 * preferences and exposes it to subclasses through mDeviceTypeConfigBean. The stored JSON is
 * parsed with fastjson into a DeviceTypeBean, and only its display part is kept. onDestroy has
 * nothing to release.
 */
package com.tuya.smart.deviceconfig.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.syteno.stencil.utils.PreferencesUtil;

public abstract class DeviceStatusModel extends BaseModel implements IDeviceStatusModel {
    protected DeviceTypeConfigBean mDeviceTypeConfigBean;
    public DeviceStatusModel(Context context) {
        super(context);
        // The empty default means a missing key skips parsing and falls through to a fresh
        // DeviceTypeConfigBean.
        String config = PreferencesUtil.getString(
                "wrapper_device_type_config_json", "");
        L.d("DeviceStatusModel", "config=" + config);
        if (!TextUtils.isEmpty(config)) {
            DeviceTypeBean deviceTypeBean = JSONObject.parseObject(config, DeviceTypeBean.class);
            // The key may be absent, parse to null, or lack a display section. In every case the
            // field ends up non-null, so subclasses can read it without a null check.
            if (deviceTypeBean != null && deviceTypeBean.getDisplay() != null)
                mDeviceTypeConfigBean = deviceTypeBean.getDisplay();
            else
                mDeviceTypeConfigBean = new DeviceTypeConfigBean();
        } else mDeviceTypeConfigBean = new DeviceTypeConfigBean();
    }

    @Override
    public void onDestroy() {
    }
}
