package com.tuya.smart.lighting.sdk.enums;

/**
 * Functions of an area's data points, by the standard code their dp ids are listed under.
 */
public enum DpFuncName {
    SWITCH("switch_led"), BRIGHT("bright_value"), TEMP("temp_value"), WORK_MODE("work_mode"),
    SCENE("scene_data"), COLOUR("colour_data"), POWER("power");

    private final String code;

    DpFuncName(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
