/*
 * Plain data holder for six lists of strings, one per field name such as switch_led, colour_data
 * or work_mode. It has no logic: each getter returns the stored list as is, and each setter
 * replaces it.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import java.util.List;

/**
 *  功能点描述
 */

public class DpTransferBean {

    /**
     * All fields start null and stay null until set; setters store the caller's list reference, so
     * later changes to that list show through the getters.
     */
    private List<String> switch_led;
    private List<String> scene_data;
    private List<String> colour_data;
    private List<String> bright_value;
    private List<String> temp_value;
    private List<String> work_mode;

    public List<String> getSwitch_led() {
        return switch_led;
    }

    public void setSwitch_led(List<String> switch_led) {
        this.switch_led = switch_led;
    }

    public List<String> getScene_data() {
        return scene_data;
    }

    public void setScene_data(List<String> scene_data) {
        this.scene_data = scene_data;
    }

    public List<String> getColour_data() {
        return colour_data;
    }

    public void setColour_data(List<String> colour_data) {
        this.colour_data = colour_data;
    }

    public List<String> getBright_value() {
        return bright_value;
    }

    public void setBright_value(List<String> bright_value) {
        this.bright_value = bright_value;
    }

    public List<String> getTemp_value() {
        return temp_value;
    }

    public void setTemp_value(List<String> temp_value) {
        this.temp_value = temp_value;
    }

    public List<String> getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(List<String> work_mode) {
        this.work_mode = work_mode;
    }
}
