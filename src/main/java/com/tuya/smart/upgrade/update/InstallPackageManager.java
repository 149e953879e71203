/*
 * Coordinates app self-update. It asks the server for a newer version, keeps a database record of
 * the install package keyed by the running version name, starts downloads through the downloader,
 * and reconciles that record with the system download state. getDownloadRecord is the shared entry
 * point. When no record exists for the running version, it creates a placeholder marked INSTALLED.
 * update compares the offered version with the record and starts a download only when the record
 * is missing a usable download or is behind. checkInstall clears old records first, then hands
 * records whose file fails verification or whose download failed to initDownloadRecord.
 */
package com.tuya.smart.upgrade.update;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.upgrade.UpdateBusiness;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.sqlite.service.UpdateService;
import com.tuya.smart.utils.NumberUtils;
import com.syteno.stencil.app.GlobalConfig;

import java.util.Date;

/**
 * @title 检查更新管理封装类
 */
public class InstallPackageManager {

    private static final String TAG = "InstallPackageChecker";
    private static InstallPackageManager installPackageManager = null;
    private InstallPackageDownloader installPackageDownloader;


    private InstallPackageManager() {
        installPackageDownloader = InstallPackageDownloader.getInstance();
    }

    /**
     * Lazy singleton; synchronizing the method ensures concurrent first calls create only one
     * instance.
     */
    public static synchronized InstallPackageManager getInstance() {
        if (installPackageManager == null) {
            installPackageManager = new InstallPackageManager();
        }
        return installPackageManager;
    }

    /**
     * A null bean is ignored. The mode is written into the record's silent field, which
     * createDownload's failure path reads. It is persisted only if a download is actually created.
     */
    public void update(UpdateBean updateBean, DownloadMode downloadMode) {
        if (updateBean == null) return;

        UpdateDO downloadRecord = getDownloadRecord();

        if (downloadRecord != null) {
            downloadRecord.silent = downloadMode.type;
            // A result of 0 re-downloads only when the record lacks a usable download. A result of
            // 1 starts a new download unless the record is INSTALLING. Any other result leaves the
            // record untouched.
            int result = UpdateUtil.compare2(updateBean.getVersion(), downloadRecord.version);
            switch (result) {
                case 0:
                    // toLong falls back to 0, so an unparsable id counts as no download.
                    if (downloadRecord.downloadId == null || NumberUtils.toLong(downloadRecord.downloadId, 0) <= 0) {
                        createDownload(downloadRecord, updateBean);
                    } else {
                        DownloadStatus downloadStatus = installPackageDownloader.getDownloadInfo(NumberUtils.toLong(downloadRecord.downloadId, 0L));
                        // A download that is still pending or running is left alone. Only a
                        // missing or failed system download, or a successful one whose file fails
                        // checkFile, is restarted.
                        if (downloadStatus == null || downloadStatus.status == DownloadManager.STATUS_FAILED || (downloadStatus.status == DownloadManager.STATUS_SUCCESSFUL && !UpdateUtil.checkFile(downloadRecord))) {
                            createDownload(downloadRecord, updateBean);
                        }
                    }
                    break;
                case 1:
                    if (downloadRecord.status != DownloadStatusEnum.INSTALLING.type) {
                        createDownload(downloadRecord, updateBean);
                    }
                    break;
                case -1:
                default:
                    break;
            }
        }
    }

    /**
     * Fills the record from the bean (status INIT), asks the downloader to start the download, and
     * then persists the record. On any exception it logs the error. In NOTIFY mode it falls back
     * to opening the package URL with a VIEW intent. NEW_TASK is needed because the intent starts
     * from the application context. Errors from that fallback are swallowed.
     */
    private synchronized void createDownload(UpdateDO downloadRecord, UpdateBean updateBean) {

        try {
            newUpdateDOFromUpdatePackgeModel(downloadRecord, updateBean);
            installPackageDownloader.createDownload(downloadRecord);

            // Persisted only after the downloader call returns. If that call throws, the updated
            // fields are not saved.
            UpdateService.getInstance().update(downloadRecord);
        } catch (Exception e) {
            try {
                L.e(TAG, e.getMessage());
                DownloadMode downloadMode = DownloadMode.to(downloadRecord.silent);
                if (downloadMode != null) {
                    if (downloadMode == DownloadMode.NOTIFY) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(updateBean.getUrl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MicroContext.getApplication().startActivity(intent);
                    }
                }
            } catch (Exception e1) {
            }
        }
    }

    public synchronized UpdateDO checkInstall() {
        UpdateService.getInstance().clearPreDownloadRecord();
        UpdateDO updateDO = getDownloadRecord();
        if (updateDO != null) {
            switch (DownloadStatusEnum.to(updateDO.status)) {
                case INSTALLING:
                case DOWNLOADED:
                    boolean checkFile = UpdateUtil.checkFile(updateDO);
                    if (!checkFile) {
                        UpdateService.getInstance().initDownloadRecord(updateDO);
                    }
                    break;

                // Consults the system download. Pending or running downloads keep their record. A
                // successful download whose file verifies is marked DOWNLOADED, both in memory and
                // in storage. A successful download that fails verification, a failed download, or
                // a missing one is reinitialized.
                case DOWNLOADING:
                    DownloadStatus downloadStatus = InstallPackageDownloader.getInstance().getDownloadInfo(NumberUtils.toLong(updateDO.downloadId, 0L));
                    if (downloadStatus != null && downloadStatus.status != DownloadManager.STATUS_FAILED) {
                        if (downloadStatus.status == DownloadManager.STATUS_SUCCESSFUL) {
                            boolean checkFile1 = UpdateUtil.checkFile(updateDO);
                            if (checkFile1) {
                                L.d(TAG, "downloading STATUS_SUCCESSFUL");
                                updateDO.status = DownloadStatusEnum.DOWNLOADED.type;
                                InstallPackageManager.getInstance().setDownloadRecordStatus(updateDO.getId(), DownloadStatusEnum.DOWNLOADED);
                            } else {
                                L.d(TAG, "downloading STATUS_SUCCESSFUL check error");
                                UpdateService.getInstance().initDownloadRecord(updateDO);
                            }
                        }
                    } else {
                        L.d(TAG, "downloading STATUS_FAILED");
                        UpdateService.getInstance().initDownloadRecord(updateDO);
                    }
                    break;

                default:
                    break;
            }
        }
        // Returns the same record object, which may be null if no record could be read or created.
        return updateDO;
    }

    /**
     * Performs the server call synchronously. It returns null when the response is not successful,
     * the bean or its version is empty, or compare2 against the running version name gives -1.
     */
    public UpdateBean checkNewVersion() {
        L.d(TAG, "checkNewVersion start");
        UpdateBean updateBean = null;
        BusinessResult<UpdateBean> updateBeanBusinessResult = new UpdateBusiness().checkVersionUpgrade();

        if (updateBeanBusinessResult.getBizResponse().isSuccess()) {
            updateBean = updateBeanBusinessResult.getBizResult();
            L.i(TAG, "UpdateBean:   " + updateBean);
            if (updateBean == null || TextUtils.isEmpty(updateBean.getVersion())
                    || UpdateUtil.compare2(updateBean.getVersion(), GlobalConfig.getVersionName()) == -1) {
                updateBean = null;
            }
        }
        return updateBean;
    }

    /**
     * Looks up the record for the running version. If none exists, it creates a placeholder and
     * rereads it by id. It returns null only if the create call yields no id.
     */
    public synchronized UpdateDO getDownloadRecord() {
        UpdateDO downloadRecord = UpdateService.getInstance().getByVersion(GlobalConfig.getVersionName());
        if (downloadRecord == null) {
            Long recordId = initUpdateDO();
            if (recordId != null) {
                downloadRecord = UpdateService.getInstance().getById(recordId);
            }
        }
        return downloadRecord;
    }

    public synchronized void setDownloadRecordStatus(long downloadRecordId, DownloadStatusEnum status) {
        UpdateService.getInstance().updateStatusById(downloadRecordId, status);
    }

    /**
     * The placeholder uses the running version for both version fields and status INSTALLED. This
     * lets update compare an offered version directly against the installed one.
     */
    private synchronized Long initUpdateDO() {
        UpdateDO updateDO = new UpdateDO();
        updateDO.setStatus(DownloadStatusEnum.INSTALLED.type);
        updateDO.setCurrentVersion(GlobalConfig.getVersionName());
        updateDO.setVersion(updateDO.getCurrentVersion());
        updateDO.setGmtCreate(new Date());
        return UpdateService.getInstance().create(updateDO);
    }

    /**
     * Overwrites the record in place. The bean's eTag is stored as the md5 value, and the status
     * resets to INIT.
     */
    private void newUpdateDOFromUpdatePackgeModel(UpdateDO updateDO, UpdateBean updateBean) {
        updateDO.setMessage(updateBean.getMessage());
        updateDO.setMd5(updateBean.geteTag());
        updateDO.setUpgradeLevel(updateBean.getUpgradeLevel());
        updateDO.setUrl(updateBean.getUrl());
        updateDO.setVersion(updateBean.getVersion());
        updateDO.setCurrentVersion(GlobalConfig.getVersionName());
        updateDO.setStatus(DownloadStatusEnum.INIT.type);
    }
}
