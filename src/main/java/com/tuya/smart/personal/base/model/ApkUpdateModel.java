package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.tuya.smart.upgrade.update.DownloadStatusEnum;
import com.tuya.smart.upgrade.update.InstallPackageManager;

/**
 * The app update check: asks the cloud for a newer version off the main thread, matches it with
 * the stored download record and reports the outcome on the main thread.
 */
public class ApkUpdateModel {
    public interface UpdateCallback {
        void onResult(UpdateDOWrapper updateDOWrapper);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

    public ApkUpdateModel(Context context) {
    }

    public void checkUpdate(final UpdateCallback callback) {
        mDestroyed = false;
        TuyaExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final UpdateDOWrapper result = check();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    private static UpdateDOWrapper check() {
        InstallPackageManager manager = InstallPackageManager.getInstance();
        UpdateBean bean = manager.checkNewVersion();
        // The cloud may offer the installed version itself: that is no new version.
        boolean newer = bean != null && UpdateUtil.compare2(bean.getVersion(), GlobalConfig.getVersionName()) > 0;
        // The About menu's update row reads this flag.
        PreferencesGlobalUtil.set("update_has_new_version", newer);
        if (!newer) {
            return new UpdateDOWrapper(UpdateDOWrapper.Status.NONEWVERSION, null, null);
        }
        UpdateDO record = manager.checkInstall();
        if (record != null && UpdateUtil.compare2(bean.getVersion(), record.version) == 0) {
            switch (DownloadStatusEnum.to(record.status)) {
                case DOWNLOADED:
                case INSTALLING:
                    return new UpdateDOWrapper(UpdateDOWrapper.Status.DOWNLOADED, record, bean);
                case DOWNLOADING:
                    return new UpdateDOWrapper(UpdateDOWrapper.Status.DOWNLOADING, record, bean);
                default:
                    break;
            }
        }
        return new UpdateDOWrapper(UpdateDOWrapper.Status.UNDOWNLOADING, record, bean);
    }

    /** Drops the answer of a check still running. */
    public void onDestroy() {
        mDestroyed = true;
    }
}
