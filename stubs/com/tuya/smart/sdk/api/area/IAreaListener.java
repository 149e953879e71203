// Stand-in for the maker's SDK: told when an area group's data points change.
package com.tuya.smart.sdk.api.area;

public interface IAreaListener {
    void onDpUpdate(long groupId, String dps);
}
