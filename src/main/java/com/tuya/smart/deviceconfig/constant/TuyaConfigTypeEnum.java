package com.tuya.smart.deviceconfig.constant;

/**
 * The pairing flows a web page or a config screen can ask for.
 */
public enum TuyaConfigTypeEnum {
    EZ(1),
    AP(2),
    QC(4),
    BLE(7);

    private final int type;

    TuyaConfigTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
