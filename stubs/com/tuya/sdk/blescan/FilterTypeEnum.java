// Stand-in for the maker's BLE scan SDK: which advertisements a scan request wants.
package com.tuya.sdk.blescan;

public enum FilterTypeEnum {
    ADD
}
