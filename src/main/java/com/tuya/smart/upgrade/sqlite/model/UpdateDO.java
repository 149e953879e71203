package com.tuya.smart.upgrade.sqlite.model;

import java.util.Date;

/**
 * The stored download record of an app update, one per installed version (currentVersion):
 * the version being fetched, its address and MD5, the DownloadManager id, the
 * DownloadStatusEnum status and the DownloadMode it was started in (silent).
 */
public class UpdateDO {
    private long id;
    public String currentVersion;
    public String version;
    public String url;
    public String md5;
    public String message;
    public int upgradeLevel;
    public String downloadId;
    public int status;
    public int silent;
    public Date gmtCreate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
