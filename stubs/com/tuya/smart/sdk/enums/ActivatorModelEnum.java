// Stand-in for the maker's SDK: the Wi-Fi pairing modes.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ(1),
    TY_AP(2),
    TY_QR(4);

    private final int linkMode;

    ActivatorModelEnum(int linkMode) {
        this.linkMode = linkMode;
    }

    /** The catalogue's link mode number of this pairing mode. */
    public int getLinkMode() {
        return linkMode;
    }
}
