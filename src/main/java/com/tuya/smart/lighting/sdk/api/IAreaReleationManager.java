/*
 * Reads, fills and prunes a per-project area tree: lookups take a project id with an area or
 * parent id, and puts add either a parent's whole child list or one child.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * The area tree of each project kept in memory.
 */
public interface IAreaReleationManager {
    SimpleAreaBean get(long homeId, long areaId);

    List<SimpleAreaBean> getUnderLevelAreaList(long homeId, long parentAreaId);

    void put(long homeId, long parentAreaId, List<SimpleAreaBean> list);

    void put(long homeId, long parentAreaId, SimpleAreaBean bean);

    void remove(long homeId, long areaId);
}
