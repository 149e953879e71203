package com.tuya.smart.family.bean;

/**
 * The kinds of item a room or a home's device order holds.
 */
public enum BizParentTypeEnum {
    DEVICE(1),
    GROUP(2);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
