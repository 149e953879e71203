// Stand-in for the maker's SDK: the home data it keeps (homes, areas, device answers).
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

public final class TuyaHomeDataManager {
    private static final TuyaHomeDataManager INSTANCE = new TuyaHomeDataManager();

    private TuyaHomeDataManager() {
    }

    public static TuyaHomeDataManager getInstance() {
        return INSTANCE;
    }

    public HomeBean getHomeBean(long homeId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
    }

    public AreaBean getAreaBean(long areaId) {
        return TuyaHomeRelationCacheManager.getInstance().getAreaBeanByAreaId(areaId);
    }

    public com.tuya.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        return TuyaDevListCacheManager.getInstance().getDev(devId);
    }

    public DeviceRespBean getDevRespBean(String devId) {
        return TuyaDevListCacheManager.getInstance().getDevRespBean(devId);
    }
}
