package com.tuya.smart.deviceconfig.wired.presenter;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what the gateway binding runs paired and what failed, for the result pages.
 */
public class GWBindDeviceManager {
    private static final GWBindDeviceManager INSTANCE = new GWBindDeviceManager();
    private final List<DeviceBean> mDevList = new ArrayList<>();
    private final List<ConfigErrorRespBean> mErrorList = new ArrayList<>();

    public static GWBindDeviceManager getInstance() {
        return INSTANCE;
    }

    public void configDevSuccess(DeviceBean devResp) {
        mDevList.add(devResp);
    }

    public void configDevError(String errorCode, String error) {
        ConfigErrorRespBean bean = new ConfigErrorRespBean();
        bean.setErrorCode(errorCode);
        bean.setErrorMsg(error);
        mErrorList.add(bean);
    }

    public List<DeviceBean> getDevList() {
        return mDevList;
    }

    public List<ConfigErrorRespBean> getErrorList() {
        return mErrorList;
    }
}
