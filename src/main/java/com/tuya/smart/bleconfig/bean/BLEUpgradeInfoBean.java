package com.tuya.smart.bleconfig.bean;

/**
 * The cloud's upgrade check answer for a BLE device: its module firmware and its gateway/MCU
 * firmware, each null when the product has none.
 */
public class BLEUpgradeInfoBean {
    private BLEUpgradeBean dev;
    private BLEUpgradeBean gw;

    public BLEUpgradeBean getDev() {
        return dev;
    }

    public void setDev(BLEUpgradeBean dev) {
        this.dev = dev;
    }

    public BLEUpgradeBean getGw() {
        return gw;
    }

    public void setGw(BLEUpgradeBean gw) {
        this.gw = gw;
    }
}
