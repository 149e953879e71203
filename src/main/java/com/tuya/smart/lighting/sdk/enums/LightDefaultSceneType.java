package com.tuya.smart.lighting.sdk.enums;

/**
 * The default lighting scenes an area can run, by the scene number in its scene_data point.
 */
public enum LightDefaultSceneType {
    NONE(0), WORK(1), MEETING(2), SIESTA(3), OFF_DUTY(4);

    private final int value;

    LightDefaultSceneType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LightDefaultSceneType of(int value) {
        for (LightDefaultSceneType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
