/*
 * Pairs an area with its card state: switched on or off, brightness, and work mode.
 * LightingDataModule fills these from the area's data points when it wraps an area.
 * AreaDpControlDialog updates the mode after a successful change.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;

/**
 * An area as a card shows it: the area with its switch, brightness (percent) and work mode.
 */
public class AreaBeanWrapper {
    private AreaBean areaBean;
    private boolean switchOpen;
    private int brightness;
    /**
     * Until the setters run, a new wrapper is in white-light mode, with brightness 0 and the
     * switch off.
     */
    private AreaDpMode areaDpMode = AreaDpMode.MODE_WHITE_LIGHT;

    public AreaBeanWrapper() {
    }

    public AreaBeanWrapper(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchOpen(boolean switchOpen) {
        this.switchOpen = switchOpen;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public AreaDpMode getAreaDpMode() {
        return areaDpMode;
    }

    public void setAreaDpMode(AreaDpMode areaDpMode) {
        this.areaDpMode = areaDpMode;
    }
}
