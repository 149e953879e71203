// Stand-in for the maker's SDK: the rated power of one data point (switch channel) of a device.
package com.tuya.smart.interior.device.bean;

public class DpPower {
    private String dpCode;
    private String power;

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
