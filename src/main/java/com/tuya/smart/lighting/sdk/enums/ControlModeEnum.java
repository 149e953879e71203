package com.tuya.smart.lighting.sdk.enums;

/**
 * How a project's devices are controlled; the type code is what the cloud stores.
 */
public enum ControlModeEnum {
    REMOTE("remote"), LOCAL("local"), SMART("smart");

    public final String type;

    ControlModeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
