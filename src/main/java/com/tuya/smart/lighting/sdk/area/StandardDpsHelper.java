/*
 * Static readers of an AreaBean's dps map that tolerate null. getDp looks up a function's code,
 * and the other methods turn that raw value into a typed answer, falling back to a default when
 * the value is absent or unreadable.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

import java.util.Map;

/**
 * Reads an area's standard light functions from its data points (keyed by function code).
 */
public final class StandardDpsHelper {
    private StandardDpsHelper() {
    }

    public static Object getDp(AreaBean areaBean, DpFuncName func) {
        // A null bean and a bean without dps both read as a missing value.
        Map<String, Object> dps = areaBean == null ? null : areaBean.getDps();
        return dps == null ? null : dps.get(func.getCode());
    }

    public static LightDefaultSceneType getSceneType(AreaBean areaBean) {
        Object scene = getDp(areaBean, DpFuncName.SCENE);
        if (scene == null) {
            return LightDefaultSceneType.NONE;
        }
        try {
            // Going through toString accepts both the number 2 and the text "2"; a number that
            // matches no scene, e.g. 9, becomes NONE inside of.
            return LightDefaultSceneType.of(Integer.parseInt(scene.toString()));
        } catch (NumberFormatException e) {
            return LightDefaultSceneType.NONE;
        }
    }

    public static boolean isSwitchOpen(AreaBean areaBean) {
        // True only for Boolean.TRUE or the exact text "true"; "TRUE" or a missing value gives
        // false.
        return Boolean.TRUE.equals(getDp(areaBean, DpFuncName.SWITCH)) || "true".equals(String.valueOf(getDp(areaBean, DpFuncName.SWITCH)));
    }

    /** Brightness in percent (the data point runs 10..1000). */
    public static int getBrightness(AreaBean areaBean) {
        Object bright = getDp(areaBean, DpFuncName.BRIGHT);
        if (bright instanceof Number) {
            // Traced: 505 gives 50, 5 gives 0 raised to 1, and 1200 gives 120 cut to 100.
            return Math.max(1, Math.min(100, ((Number) bright).intValue() / 10));
        }
        // A value that is not a Number, such as the text "500", falls back to the percent stored
        // on the bean.
        return areaBean == null ? 0 : areaBean.getCurrentBrightness();
    }

    public static AreaDpMode getAreaDpMode(AreaBean areaBean) {
        Object mode = getDp(areaBean, DpFuncName.WORK_MODE);
        // An absent value and an unknown name both end as MODE_WHITE_LIGHT.
        return mode == null ? AreaDpMode.MODE_WHITE_LIGHT : AreaDpMode.of(mode.toString());
    }
}
