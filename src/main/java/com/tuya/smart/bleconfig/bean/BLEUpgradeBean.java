/*
 * Plain data holder for one firmware entry, with a default constructor and a getter and setter for
 * each field, the shape a JSON mapper can fill. BLEUpgradeInfoBean holds one for the device module
 * and one for the gateway or MCU. It holds no logic: the status and type codes are read only by
 * the code that uses this bean.
 */
package com.tuya.smart.bleconfig.bean;

/**
 * One firmware of a BLE device. upgradeStatus: 0 up to date, 1 new version, 2 upgrading;
 * upgradeType: 0 remind, 2 force.
 */
public class BLEUpgradeBean {
    private int type;
    /**
     * Nothing here checks the range, so a code outside 0, 1 or 2 is stored as given.
     */
    private int upgradeStatus;
    /**
     * Likewise unchecked; a value other than 0 or 2 is kept as is.
     */
    private int upgradeType;
    private String version;
    private String currentVersion;
    private String url;
    private String md5;
    /**
     * A long, so file sizes above the int range fit without overflow.
     */
    private long fileSize;
    private String desc;
    private String typeDesc;
    private String upgradingDesc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getUpgradingDesc() {
        return upgradingDesc;
    }

    public void setUpgradingDesc(String upgradingDesc) {
        this.upgradingDesc = upgradingDesc;
    }
}
