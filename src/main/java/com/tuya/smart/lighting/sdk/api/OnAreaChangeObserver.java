package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

/**
 * Told when an area is created, removed or renamed.
 */
public interface OnAreaChangeObserver {
    void onCreateArea(long homeId, long parentAreaId, long areaId);

    void onRemoveArea(long homeId, long parentAreaId, long areaId);

    void onAreaInfoChanged(long homeId, long areaId, AreaBean areaBean);
}
