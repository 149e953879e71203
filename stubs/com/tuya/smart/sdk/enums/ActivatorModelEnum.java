// Stand-in for the maker's SDK: the ways of pairing a device.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP, TY_QR
}
