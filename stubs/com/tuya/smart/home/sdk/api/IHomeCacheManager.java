// Stand-in for the maker's SDK: the homes, areas and device relations kept in memory.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public interface IHomeCacheManager {
    HomeBean getHomeBean(long homeId);

    AreaBean getAreaBeanByAreaId(long areaId);

    List<AreaBean> getUnderLevelAreaBeanList(long homeId, long areaId);
}
