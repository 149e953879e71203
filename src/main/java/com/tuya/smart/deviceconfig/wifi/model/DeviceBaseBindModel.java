/*
 * Base model for Wi-Fi device binding that defines the four message codes the model posts through
 * its SafeHandler: device found, device bound, configuration success and configuration failure.
 * The presenter's handleMessage switches on these same values.
 */
package com.tuya.smart.deviceconfig.wifi.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/**
 * @Description : (Wifi设备)
 */
public abstract class DeviceBaseBindModel extends BaseModel {

    /**
     * 发现设备
     */
    public static final int DEVICE_CONFIG_ON_DEVICE_FIND_SUCCESS = 1;

    /**
     * 绑定设备
     */
    public static final int DEVICE_CONFIG_ON_DEVICE_BIND_SUCCESS = 2;

    /**
     * 配网成功
     */
    public static final int DEVICE_CONFIG_ON_DEVICE_CONFIG_SUCCESS = 3;

    /**
     * 配网失败回调
     */
    public static final int DEVICE_CONFIG_ON_DEVICE_CONFIG_FAILURE = 4;

    public DeviceBaseBindModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

}
