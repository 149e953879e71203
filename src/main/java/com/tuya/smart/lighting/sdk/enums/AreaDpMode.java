package com.tuya.smart.lighting.sdk.enums;

/**
 * The work mode of an area's lights, from the area's work_mode data point.
 */
public enum AreaDpMode {
    MODE_WHITE_LIGHT("white"), MODE_COLOUR("colour"), MODE_SCENE("scene");

    private final String value;

    AreaDpMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static AreaDpMode of(String value) {
        for (AreaDpMode mode : values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return MODE_WHITE_LIGHT;
    }
}
