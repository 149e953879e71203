package com.tuya.smart.lighting.sdk.enums;

/**
 * Kind of an area, from its "type" field: 1 an area the user made, 2 the area holding the
 * devices put in no area, 3 the whole project.
 */
public enum AreaType {
    NORMAL(1), UN_SUBAREA(2), ALL(3);

    private final int type;

    AreaType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AreaType of(int type) {
        for (AreaType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return NORMAL;
    }
}
