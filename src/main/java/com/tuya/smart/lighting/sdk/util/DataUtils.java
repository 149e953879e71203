/*
 * Static helpers that look up areas in TuyaAreaCache by id and change those cached beans in place.
 * Full summaries replace the device lists, online reports edit the offline list, and reported data
 * points merge into the area's map. Each helper does nothing when the area is not cached. parseDps
 * reads a value back, and toSimpleAreaBean copies an area into the lighter bean that the relation
 * tree holds.
 */
package com.tuya.smart.lighting.sdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Folds cloud answers into the cached areas and converts between area beans.
 */
public final class DataUtils {
    private DataUtils() {
    }

    /** Writes each summary's devices, counts, categories and data points into its cached area. */
    public static void updateAreaBean(List<AreaDeviceSummaryBean> summaries) {
        if (summaries == null) {
            return;
        }
        for (AreaDeviceSummaryBean summary : summaries) {
            AreaBean areaBean = TuyaAreaCache.getInstance().get(summary.getAreaId());
            if (areaBean == null) {
                continue;
            }
            // Lists are copied, so later changes to the summary don't reach the cache; a null list
            // becomes an empty one.
            areaBean.setClientDevList(copy(summary.getDevIds()));
            areaBean.setErrorClientDevList(copy(summary.getOfflineDevIds()));
            areaBean.setLightingClientDevList(copy(summary.getLightingDevIds()));
            // Categories are set as given, null included, while the data points below are kept
            // when the summary has none.
            areaBean.setCategoryInfos(summary.getCategoryInfos());
            if (summary.getDps() != null) {
                areaBean.setDps(new LinkedHashMap<>(summary.getDps()));
            }
        }
    }

    private static List<String> copy(List<String> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Nine fields are copied; sub-areas are not.
     */
    public static SimpleAreaBean toSimpleAreaBean(AreaBean areaBean) {
        SimpleAreaBean bean = new SimpleAreaBean();
        bean.setAreaId(areaBean.getAreaId());
        bean.setParentAreaId(areaBean.getParentAreaId());
        bean.setName(areaBean.getName());
        bean.setAddress(areaBean.getAddress());
        bean.setType(areaBean.getType());
        bean.setLevel(areaBean.getLevel());
        bean.setCollectionStatus(areaBean.getCollectionStatus());
        bean.setQuickSwitchStatus(areaBean.getQuickSwitchStatus());
        bean.setCurrentBrightness(areaBean.getCurrentBrightness());
        return bean;
    }

    /** A device of the area went on or off line: its offline list follows. */
    public static void updateAreaDevCount(long areaId, String devId, boolean online) {
        AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
        if (areaBean == null || devId == null) {
            return;
        }
        List<String> offline = areaBean.getErrorClientDevList();
        if (offline == null) {
            offline = new ArrayList<>();
            areaBean.setErrorClientDevList(offline);
        }
        // Removing first means a repeated offline report keeps one entry: with offline [a], a
        // going offline again gives [a], and a coming online gives [].
        offline.remove(devId);
        if (!online) {
            offline.add(devId);
        }
    }

    /** Merges the reported data points (a JSON object keyed by function code) into the area. */
    public static void updateDps(long areaId, String dps) {
        AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
        if (areaBean == null || dps == null) {
            return;
        }
        JSONObject update = JSON.parseObject(dps);
        if (areaBean.getDps() == null) {
            areaBean.setDps(new LinkedHashMap<>());
        }
        // Same keys are overwritten and other keys are kept: {"switch":true} merged with
        // {"bright":50} holds both entries.
        areaBean.getDps().putAll(update);
    }

    /** The area's value of one function, as text, or null. */
    public static String parseDps(DpFuncName func, long areaId) {
        AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
        if (areaBean == null || areaBean.getDps() == null) {
            return null;
        }
        Object value = areaBean.getDps().get(func.getCode());
        // Any value becomes text through String.valueOf: 500 gives "500" and true gives "true".
        return value == null ? null : String.valueOf(value);
    }
}
