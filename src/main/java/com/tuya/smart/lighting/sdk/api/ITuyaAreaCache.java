package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * The areas kept in memory, by area id.
 */
public interface ITuyaAreaCache {
    AreaBean get(long areaId);

    List<AreaBean> getAll();

    void put(long areaId, AreaBean areaBean);

    void put(List<AreaBean> areaBeans);

    void remove(long areaId);
}
