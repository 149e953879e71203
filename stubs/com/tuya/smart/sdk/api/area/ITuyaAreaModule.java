// Stand-in for the maker's SDK: the area module that reports area data-point changes.
package com.tuya.smart.sdk.api.area;

public interface ITuyaAreaModule {
    void registerAreaListener(IAreaListener listener);

    void unRegisterAreaListener(IAreaListener listener);
}
