package com.tuya.smart.upgrade.sqlite.model;

import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * The outcome of an update check: whether a new version is there and how far its download got.
 */
public class UpdateDOWrapper {
    public enum Status {
        /** No version newer than the installed one. */
        NONEWVERSION,
        /** A new version whose download has not started. */
        UNDOWNLOADING,
        DOWNLOADING,
        /** A new version downloaded and checked, ready to install. */
        DOWNLOADED
    }

    public final Status status;
    public final UpdateDO updateDO;
    private final UpdateBean updateBean;

    public UpdateDOWrapper(Status status, UpdateDO updateDO, UpdateBean updateBean) {
        this.status = status;
        this.updateDO = updateDO;
        this.updateBean = updateBean;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }
}
