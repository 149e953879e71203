package com.tuya.smart.scene.base.utils;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

public class SceneUtil {

    /** Whether any condition is a geofence; null or empty lists have none. */
    public static boolean isContainGeoFencing(List<SceneCondition> conditions) {
        if (conditions == null) {
            return false;
        }
        for (SceneCondition condition : conditions) {
            if (condition.getEntityType() == SceneCondition.TYPE_GEOFENCING) {
                return true;
            }
        }
        return false;
    }
}
