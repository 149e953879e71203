// Stand-in for the maker's mesh SDK: the firmware to act on for a mesh device and the version hint.
package com.tuya.smart.android.blemesh.bean;

public class BLEUpgradeInfoBean {
    private BLEUpgradeBean gw;
    private String versionHintMessage;

    public BLEUpgradeBean getGw() {
        return gw;
    }

    public void setGw(BLEUpgradeBean gw) {
        this.gw = gw;
    }

    public String getVersionHintMessage() {
        return versionHintMessage;
    }

    public void setVersionHintMessage(String versionHintMessage) {
        this.versionHintMessage = versionHintMessage;
    }

    /** An upgrade is offered when the chosen firmware has a newer version available. */
    public boolean isNeedUpgrade() {
        return gw != null && gw.getUpgradeStatus() == 1;
    }
}
