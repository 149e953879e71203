/*
 * Process-wide singleton that collects the devices bound during a setup run and the per-device
 * errors reported for gateway sub-devices. Callers add successes and errors as they arrive, read
 * the lists back, and call onDestroy to clear both. The getters hand out the live lists rather
 * than copies.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceManager {
    private static final String TAG = "BindDeviceManager";
    protected static volatile BindDeviceManager ourInstance;

    protected List<DeviceBean> deviceList = new ArrayList<>();
    protected List<ConfigErrorRespBean> errorList = new ArrayList<>();


    /**
     * Double-checked locking on the class, together with the volatile field, creates the instance
     * at most once across threads.
     */
    public static BindDeviceManager getInstance() {
        if (ourInstance == null) {
            synchronized (BindDeviceManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BindDeviceManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * 添加设备成功，添加到devicelist中去
     */
    public void configDevSuccess(DeviceBean deviceBean) {
        // Matching is by device id, so a repeated success for an id already stored is ignored.
        for (DeviceBean devItem : deviceList) {
            if (devItem.getDevId().equals(deviceBean.getDevId())) {
                return;
            }
        }
        deviceList.add(deviceBean);
    }

    public void configDevError(String code, String error) {
        /**
         * 判断发生错误，并且是网关子设备添加的错误
         */
        if ("1007".equals(code)) {
            // Only code 1007 is parsed. Its message is a JSON array of ConfigErrorRespBean, and
            // the parsed list replaces any earlier errors rather than extending them.
            errorList = JSONArray.parseArray(error, ConfigErrorRespBean.class);
        }
    }

    public List<DeviceBean> getDevList() {
        return deviceList;
    }

    public List<ConfigErrorRespBean> getErrorList() {
        return errorList;
    }

    /**
     * 销毁的时候清空数据
     */
    public void onDestroy() {
        if (deviceList != null) {
            deviceList.clear();
        }
        if (errorList != null) {
            errorList.clear();
        }
    }
}
