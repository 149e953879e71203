package com.tuya.smart.deviceconfig.wired.presenter;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;

/**
 * Collects what the gateway binding runs paired and what failed, for the result pages. Unlike the
 * shared BindDeviceManager it keeps its own instance and records every failure.
 */
public class GWBindDeviceManager extends BindDeviceManager {
    private static final GWBindDeviceManager INSTANCE = new GWBindDeviceManager();

    public static GWBindDeviceManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void configDevError(String errorCode, String error) {
        ConfigErrorRespBean bean = new ConfigErrorRespBean();
        bean.setErrorCode(errorCode);
        bean.setErrorMsg(error);
        errorList.add(bean);
    }
}
