/*
 * Process-wide map from area id to the last AreaBean stored for it. Every method is synchronized
 * on the single instance, so callers on different threads share one map without racing on it.
 */
package com.tuya.smart.lighting.sdk.interior.cache;

import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The areas the last requests brought back, by area id, in the order they came.
 */
public final class TuyaAreaCache implements ITuyaAreaCache {
    private static final TuyaAreaCache INSTANCE = new TuyaAreaCache();
    /**
     * Storing again under an id already present replaces the bean but keeps its first position,
     * because LinkedHashMap order follows first insertion.
     */
    private final Map<Long, AreaBean> areas = new LinkedHashMap<>();

    private TuyaAreaCache() {
    }

    public static TuyaAreaCache getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized AreaBean get(long areaId) {
        return areas.get(areaId);
    }

    @Override
    public synchronized List<AreaBean> getAll() {
        // Returns a copy, so callers may iterate or change the list without holding the lock; the
        // beans inside are shared.
        return new ArrayList<>(areas.values());
    }

    @Override
    public synchronized void put(long areaId, AreaBean areaBean) {
        // A null bean is ignored rather than stored.
        if (areaBean != null) {
            areas.put(areaId, areaBean);
        }
    }

    @Override
    public synchronized void put(List<AreaBean> areaBeans) {
        if (areaBeans == null) {
            return;
        }
        for (AreaBean areaBean : areaBeans) {
            // Every element must be non-null, since its id is read before the single put's null
            // check.
            put(areaBean.getAreaId(), areaBean);
        }
    }

    @Override
    public synchronized void remove(long areaId) {
        // An unknown id does nothing.
        areas.remove(areaId);
    }

    public synchronized void clear() {
        areas.clear();
    }
}
