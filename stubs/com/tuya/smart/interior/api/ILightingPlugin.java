// Stand-in for the maker's SDK: the lighting plugin interface that the lighting kit implements.
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;

public interface ILightingPlugin {
    IAreaManager getAreaManager();

    ITuyaAreaCache getAreaCacheInstance();

    IAreaReleationManager getAreaReleationManagerInstance();

    void onDestroy();
}
