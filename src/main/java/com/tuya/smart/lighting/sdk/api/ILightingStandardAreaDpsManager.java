/*
 * Commands for switch, brightness and mode answer asynchronously through callbacks, while the
 * current switch, brightness and mode are read through synchronous getters; onDestroy ends its
 * use.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Controls an area's lights through their standard data points.
 */
public interface ILightingStandardAreaDpsManager {
    void switchOn(boolean open, IResultCallback callback);

    void setBrightness(int brightness, IResultCallback callback);

    void setAreaDpMode(AreaDpMode mode, IResultCallback callback);

    boolean isSwitchOpen();

    int getBrightness();

    AreaDpMode getAreaDpMode();

    void onDestroy();
}
