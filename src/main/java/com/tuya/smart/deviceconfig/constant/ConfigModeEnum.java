package com.tuya.smart.deviceconfig.constant;

/**
 * The pairing modes a device type lists in its link modes, by their number.
 */
public enum ConfigModeEnum {
    EZ(1),
    AP(2),
    ZIGSUB(3),
    QC(4),
    NB(5),
    GPRS(6),
    BLE(7),
    WN(8),
    SUB433(9);

    private final int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
