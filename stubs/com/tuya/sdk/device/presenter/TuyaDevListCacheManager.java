// Stand-in for the maker's SDK: the devices it keeps, read from the device stand-in (StandInStore).
package com.tuya.sdk.device.presenter;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public final class TuyaDevListCacheManager {
    private static final TuyaDevListCacheManager INSTANCE = new TuyaDevListCacheManager();
    private final Map<String, DeviceBean> devices = new HashMap<>();
    private final Map<String, DeviceRespBean> answers = new HashMap<>();

    private TuyaDevListCacheManager() {
    }

    public static TuyaDevListCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized DeviceBean getDev(String devId) {
        DeviceBean bean = devices.get(devId);
        if (bean == null) {
            bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean != null) {
                devices.put(devId, bean);
            }
        }
        return bean;
    }

    public synchronized DeviceRespBean getDevRespBean(String devId) {
        DeviceBean dev = getDev(devId);
        if (dev == null) {
            return null;
        }
        return answers.computeIfAbsent(devId, id -> {
            DeviceRespBean resp = new DeviceRespBean();
            resp.setDevId(id);
            resp.setAreaId(dev.getAreaId());
            return resp;
        });
    }

    public synchronized void onDestroy() {
        devices.clear();
        answers.clear();
    }
}
