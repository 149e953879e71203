// Stand-in for the maker's SDK: the homes, their areas and which device sits in which area, as
// the last cloud answers (from the cloud stand-in) left them.
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TuyaHomeRelationCacheManager implements IHomeCacheManager {
    private static final TuyaHomeRelationCacheManager INSTANCE = new TuyaHomeRelationCacheManager();
    private final Map<Long, HomeBean> homes = new HashMap<>();
    private final Map<Long, AreaBean> areas = new LinkedHashMap<>();
    private final Map<Long, Long> areaHome = new HashMap<>();
    private final Map<String, Long> devArea = new HashMap<>();

    private TuyaHomeRelationCacheManager() {
    }

    public static TuyaHomeRelationCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putHomeBean(HomeBean homeBean) {
        if (homeBean != null) {
            homes.put(homeBean.getHomeId(), homeBean);
        }
    }

    @Override
    public synchronized HomeBean getHomeBean(long homeId) {
        HomeBean home = homes.get(homeId);
        return home != null ? home : TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    /** Replaces the home's areas with the given ones (parents before children). */
    public synchronized void putAreas(long homeId, List<AreaBean> list) {
        areas.values().removeIf(area -> Long.valueOf(homeId).equals(areaHome.get(area.getAreaId())));
        if (list == null) {
            return;
        }
        for (AreaBean area : list) {
            areas.put(area.getAreaId(), area);
            areaHome.put(area.getAreaId(), homeId);
            if (area.getDeviceList() != null) {
                for (DeviceBean dev : area.getDeviceList()) {
                    devArea.put(dev.getDevId(), area.getAreaId());
                }
            }
        }
    }

    public synchronized void addAreaBeanToHome(long homeId, AreaBean areaBean) {
        areaBean.setParentAreaId(0);
        areas.put(areaBean.getAreaId(), areaBean);
        areaHome.put(areaBean.getAreaId(), homeId);
    }

    public synchronized void addAreaBeanToHome(long homeId, long areaId) {
        AreaBean area = areas.get(areaId);
        if (area != null) {
            addAreaBeanToHome(homeId, area);
        }
    }

    public synchronized void addAreaBeanToArea(long parentAreaId, AreaBean areaBean) {
        areaBean.setParentAreaId(parentAreaId);
        areas.put(areaBean.getAreaId(), areaBean);
        Long homeId = areaHome.get(parentAreaId);
        if (homeId != null) {
            areaHome.put(areaBean.getAreaId(), homeId);
        }
    }

    public synchronized void removeArea(long areaId) {
        areas.remove(areaId);
        areaHome.remove(areaId);
        devArea.values().removeIf(id -> id == areaId);
    }

    @Override
    public synchronized AreaBean getAreaBeanByAreaId(long areaId) {
        return areas.get(areaId);
    }

    /** The direct children of an area, or the home's top-level areas for area 0. */
    @Override
    public synchronized List<AreaBean> getUnderLevelAreaBeanList(long homeId, long areaId) {
        List<AreaBean> list = new ArrayList<>();
        for (AreaBean area : areas.values()) {
            if (area.getParentAreaId() == areaId && Long.valueOf(homeId).equals(areaHome.get(area.getAreaId()))) {
                list.add(area);
            }
        }
        return list;
    }

    public synchronized long getAreaIdByDevId(String devId) {
        Long areaId = devArea.get(devId);
        return areaId == null ? 0 : areaId;
    }

    public synchronized void removeDevFromArea(String devId) {
        Long areaId = devArea.remove(devId);
        AreaBean area = areaId == null ? null : areas.get(areaId);
        if (area != null && area.getDeviceList() != null) {
            area.getDeviceList().removeIf(dev -> devId.equals(dev.getDevId()));
        }
    }

    public synchronized void addDevToArea(String devId, long areaId) {
        devArea.put(devId, areaId);
        AreaBean area = areas.get(areaId);
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (area != null && dev != null) {
            dev.setAreaId(areaId);
            area.getDeviceList().add(dev);
        }
    }
}
