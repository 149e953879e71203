// Stand-in for the maker's SDK: the device plugin, giving the SDK's home data.
package com.tuya.smart.interior.api;

import com.tuya.smart.standin.StandInHomeData;

public interface ITuyaDevicePlugin {
    StandInHomeData getDataInstance();
}
