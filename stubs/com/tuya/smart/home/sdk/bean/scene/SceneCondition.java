// Stand-in for the maker's SDK: one condition of an automation (a device state, weather, a place).
package com.tuya.smart.home.sdk.bean.scene;

public class SceneCondition {
    /** The condition is a geofence: arriving at or leaving a place. */
    public static final int TYPE_GEOFENCING = 10;

    private int entityType;

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }
}
