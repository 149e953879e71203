/*
 * Supports the BLE firmware upgrade screen by checking the server for an upgrade package and
 * downloading and verifying it. Results go to the presenter through resultSuccess and resultError
 * with FirmwareUpgradeBLEPresenter message constants. downloadUpgradePackage creates a fresh
 * OkHttpDownloader on each call and rejects a non-positive size before starting. When a download
 * finishes, the file is checked for existence, length and Base64 MD5. Only then are the version
 * and path reported, joined by '#'.
 */
package com.tuya.smart.bleconfig.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bleconfig.bean.BLEUpgradeBean;
import com.tuya.smart.bleconfig.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.business.BleConfigBusionss;
import com.tuya.smart.bleconfig.presenter.FirmwareUpgradeBLEPresenter;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.IOException;

public class FirmwareUpgradeBLEModel extends BaseModel implements IFirmwareUpgradeBLEModel {
    private BleConfigBusionss mBusiness;
    private OkHttpDownloader mDefaultDownloader;

    public FirmwareUpgradeBLEModel(Context context, SafeHandler handler) {
        super(context, handler);
        mBusiness = new BleConfigBusionss();
    }

    @Override
    public void bleFirmwareUpgradeCheck(String devId, String productKey) {
        // The device ID fills both the devId and the gwId fields of the request.
        mBusiness.bleFirmwareUpgradeCheck(devId, devId, productKey,new Business.ResultListener<BLEUpgradeInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLEUpgradeInfoBean bleUpgradeBean, String s) {
                // Failure reports the server's error code and message; the bean argument is not
                // used.
                resultError(FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLEUpgradeInfoBean bleUpgradeBean, String s) {
                resultSuccess(FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_SUCC, bleUpgradeBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the business object is torn down; the downloader is left as it is.
        mBusiness.onDestroy();
    }

    @Override
    public void downloadUpgradePackage(final BLEUpgradeBean info) {
        mDefaultDownloader = new OkHttpDownloader(mContext);
        // Every package uses this same target path under the deletable cache directory.
        String filePath = StorageUtil.getTuyaDeletableCacheDirectory()
                + "BLE";
        mDefaultDownloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadError(int errorCode, String error) {
                resultError(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, String.valueOf(errorCode), error);
            }

            @Override
            public void onDownloadFinish(String savePath) {
                if (fileCheck(savePath, info)) {
                    // For example, version 1.2 saved at /x/BLE gives "1.2#/x/BLE".
                    String upInfo = info.getVersion() + "#" + savePath;
                    resultSuccess(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC, upInfo);
                } else {
                    // A failed check is reported with the fixed code 1100, under the same message
                    // as a download error.
                    resultError(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, "1100", "file check fail");
                }

            }
        });
        // Checked after the listener is set but before any network work. A size of 0 or less
        // reports code 0 and starts nothing.
        if (0 >= info.getFileSize()) {
            resultError(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, String.valueOf(0), "file size is zero ");
            return;
        }
        mDefaultDownloader.download(info.getUrl(), filePath, info.getFileSize());
    }

    /**
     * Passes only when the file exists, its length equals the expected size exactly, and its
     * Base64-encoded MD5 equals info.getMd5(). Length is checked first, so a truncated file fails
     * without being hashed. An IOException while hashing also counts as a failure.
     */
    private boolean fileCheck(String filePath, BLEUpgradeBean info) {
        File bin = new File(filePath);
        boolean isFileOK = true;
        if (!bin.exists()) {
            isFileOK = false;
        } else if (bin.length() != info.getFileSize()) {
            isFileOK = false;
        } else {
            String md5Calc = null;
            try {
                md5Calc = MD5Util.md5AsBase64(new File(filePath));
                if (!md5Calc.equals(info.getMd5())) {
                    isFileOK = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                isFileOK = false;
            }
        }

        return isFileOK;
    }
}
