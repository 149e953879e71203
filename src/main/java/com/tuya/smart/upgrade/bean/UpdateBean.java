package com.tuya.smart.upgrade.bean;

/**
 * A new app version the cloud offers: version name, download address, its MD5 (eTag), release
 * notes and how strongly the update is asked for.
 */
public class UpdateBean {
    private String version;
    private String url;
    private String eTag;
    private String message;
    private int upgradeLevel;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    @Override
    public String toString() {
        return "UpdateBean{version=" + version + ", url=" + url + ", upgradeLevel=" + upgradeLevel + "}";
    }
}
