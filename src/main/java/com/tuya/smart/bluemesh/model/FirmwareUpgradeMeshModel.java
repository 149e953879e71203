/*
 * Checks, downloads, verifies and installs firmware upgrades for one device (mDevID) in mesh
 * mMeshId. autoCheck and upgradeCheck ask the mesh SDK for upgrade info and post it as a
 * BLEUpgradeInfoBean. downloadUpgradePackage fetches the package that bean's gw entry describes
 * and checks its size and MD5 before posting the file path. upgradeMeshDevice reads that file into
 * memory and starts a mesh OTA whose events mListener forwards to the IOtaListener stored by
 * setUpgradeDeviceUpdateAction, while upgradeWifiDevice hands that listener straight to the SDK
 * OTA. Results reach the handler as FirmwareUpgradeMeshPresenter message codes, and onDestroy
 * releases both OTA instances.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.presenter.FirmwareUpgradeMeshPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FirmwareUpgradeMeshModel extends BaseModel implements IFirmwareUpgradeMeshModel {

    private static final String TAG = "FirmwareUpgradeMeshModel";

    public static final int NO_UPGRADE = 0;    // 无需升级
    public static final int UPGRADE = 1;    // 可升级状态。
    public static final int UPGRADING = 2;    // 升级中。

    private String mDevID;
    private String mMeshId;
    /**
     * Looked up once in the constructor and never reassigned, so it stays null if the SDK had no
     * bean for mDevID.
     */
    private DeviceBean mDevBean;
    /**
     * Set by upgradeMeshDevice and destroyed by mListener on final success or failure, and again
     * in onDestroy.
     */
    private ITuyaBlueMeshOta mMeshOta;
    /**
     * Replaced by each downloadUpgradePackage call and set to null by cancelDownload.
     */
    OkHttpDownloader mDefaultDownloader;
    private ITuyaOta iTuyaOta;
    private IOtaListener mOtaListener;

    public FirmwareUpgradeMeshModel(Context context, SafeHandler mHandler, String devID, String meshId) {
        super(context, mHandler);
        mDevID = devID;
        mMeshId = meshId;
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevID);

        mDefaultDownloader = new OkHttpDownloader(mContext);
    }


    /**
     * 文件校验
     *
     * @param path 文件路径
     * @param info 固件信息
     * @return 是否校验成功
     */
    private boolean fileCheck(String path, BLEUpgradeInfoBean info) {
        // The checks run in order: existence, then byte length against gw.getFileSize(), then
        // Base64 MD5 against gw.getMd5(). The MD5 is computed only when the size matches, and any
        // IOException while hashing counts as a failed check.
        boolean fileCheckOk = true;
        File file = new File(path);
        if (!file.exists()) {
            fileCheckOk = false;
        } else if (file.length() != info.getGw().getFileSize()) {
            fileCheckOk = false;
        } else {
            try {
                String fileMd5 = MD5Util.md5AsBase64(file);
                if (!fileMd5.equals(info.getGw().getMd5())) {
                    fileCheckOk = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                fileCheckOk = false;
            }
        }
        return fileCheckOk;
    }


    @Override
    public void onDestroy() {
        if (null != mMeshOta) {
            mMeshOta.onDestroy();
        }
        if (null != iTuyaOta) {
            iTuyaOta.onDestroy();
        }
    }

    @Override
    public void autoCheck() {
        // When the device bean is missing or not locally online, no message is posted at all;
        // request errors are only logged.
        if (!checkDevNetwok()) {
            return;
        }

        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevID, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
                L.e(TAG, "upgradeCheck success:   " + JSONObject.toJSONString(bleUpgradeBeans));
                ArrayList<BLEUpgradeBean> newBleUpgradeBeans = new ArrayList<>();
                String wifiVersion = "";
                String bluetoothVersion = "";
                // Keeps only beans with upgrade status 1 and upgrade type other than 3. The
                // version hint takes the current version of the kept type 0 and type 1 beans,
                // joined with no separator, so "2.0" and "1.3" become "2.01.3".
                for (BLEUpgradeBean bleUpgradeBean : bleUpgradeBeans) {
                    if (bleUpgradeBean.getUpgradeStatus() == 1) {
                        if (bleUpgradeBean.getUpgradeType() != 3) {
                            newBleUpgradeBeans.add(bleUpgradeBean);
                            if (bleUpgradeBean.getType() == 0) {
                                wifiVersion = bleUpgradeBean.getCurrentVersion();
                            }
                            if (bleUpgradeBean.getType() == 1) {
                                bluetoothVersion = bleUpgradeBean.getCurrentVersion();
                            }
                        }
                    }
                }

                // The first kept bean becomes gw. Nothing is posted when no bean is kept, so
                // autoCheck stays silent when no upgrade is due.
                if (newBleUpgradeBeans.size() > 0) {
                    BLEUpgradeInfoBean infoBean = new BLEUpgradeInfoBean();
                    infoBean.setGw(newBleUpgradeBeans.get(0));
                    infoBean.setVersionHintMessage(wifiVersion + bluetoothVersion);
                    resultSuccess(FirmwareUpgradeMeshPresenter.MSG_AUTO_CHECK_UPDATE, infoBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "upgradeCheck error:   " + errorCode + "  " + errorMessage);
            }
        });
    }

    /**
     * 网络检测
     */
    private boolean checkDevNetwok() {
        // Returns true only when the cached bean exists and reports itself locally online.
        if (mDevBean == null) {
            return false;
        } else {
            if (!mDevBean.getIsLocalOnline()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void upgradeCheck() {
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevID, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
                L.e(TAG, "upgradeCheck success:   " + JSONObject.toJSONString(bleUpgradeBeans));
                BLEUpgradeInfoBean infoBean = new BLEUpgradeInfoBean();
                // Starts with the first bean and is then replaced by each bean with status 1, so
                // the last such bean wins: for [A status 0, B status 1, C status 1] it is C. An
                // empty list leaves gw null and still posts success.
                BLEUpgradeBean actUpgradeBritdge = bleUpgradeBeans.isEmpty() ? null : bleUpgradeBeans.get(0);
                String wifiVersion = "";
                String bluetoothVersion = "";
                for (BLEUpgradeBean bleUpgradeBean : bleUpgradeBeans) {
                    if (bleUpgradeBean.getUpgradeStatus() == 1) {
                        actUpgradeBritdge = bleUpgradeBean;
                    }

                    // Versions are taken from every bean whatever its status, unlike autoCheck,
                    // which uses only kept beans.
                    if (bleUpgradeBean.getType() == 0) {
                        wifiVersion = bleUpgradeBean.getCurrentVersion();
                    }
                    if (bleUpgradeBean.getType() == 1) {
                        bluetoothVersion = bleUpgradeBean.getCurrentVersion();
                    }
                }
                infoBean.setGw(actUpgradeBritdge);
                infoBean.setVersionHintMessage(wifiVersion + bluetoothVersion);
                resultSuccess(FirmwareUpgradeMeshPresenter.MSG_CHECK_UPGRADE_SUCC, infoBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "upgradeCheck error:   " + errorCode + "  " + errorMessage);
                resultError(FirmwareUpgradeMeshPresenter.MSG_CHECK_UPGRADE_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void upgradeMeshDevice(BLEUpgradeInfoBean upgradeInfoBean, String path) {
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);

        // getFromFile returns null for a missing file or a read error, and both are posted as code
        // "-9".
        byte[] data = getFromFile(path);
        if (data != null) {
            TuyaBlueMeshOtaBuilder build = new TuyaBlueMeshOtaBuilder()
                    .setData(data)
                    .setMeshId(mMeshId)
                    .setProductKey(mDevBean.getProductId())
                    .setNodeId(mDevBean.getNodeId())
                    .setTuyaBlueMeshActivatorListener(mListener)
                    .setDevId(mDevID)
                    .setMac(mDevBean.getMac())
                    .setVersion(upgradeInfoBean == null ? "1.0" : upgradeInfoBean.getGw().getVersion())
                    .bulid();
            // Kept in mMeshOta so that mListener and onDestroy can destroy it later.
            mMeshOta = TuyaHomeSdk.newMeshOtaManagerInstance(build);
            mMeshOta.startOta();
        } else {
            resultError(FirmwareUpgradeMeshPresenter.MSG_FIRMWARE_UPGRADE_FAILE, "-9", "file check fail");
        }
    }

    public byte[] getFromAssets(String fileName) {
        // The buffer is sized by available() and filled by one read call. Any exception is
        // printed, and the buffer is returned as it is (null if allocation never happened).
        byte[] buffer = null;
        try (InputStream in = mContext.getResources().getAssets().open(fileName)) {
            int lenght = in.available();
            buffer = new byte[lenght];
            in.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer;
    }

    private byte[] getFromFile(String fileName) {
        FileInputStream in = null;
        // The fault flag lets the finally block close the stream first and then return null for
        // both a missing file and an exception; otherwise the filled buffer is returned.
        boolean fault = false;
        byte[] buffer = null;
        try {
            File binFile = new File(fileName);
            if (!binFile.exists()) {
                L.e(TAG, "bin file not exist. ");
                fault = true;
                return null;
            }
            in = new FileInputStream(binFile);
            int lenght = in.available();
            buffer = new byte[lenght];
            in.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            fault = true;

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fault) {
                return null;
            }
        }

        return buffer;
    }

    /**
     * Maps mesh OTA events onto the IOtaListener calls: progress goes out as onProgress(1,
     * percent), send success as onSuccess(1), final success as onSuccess(3), and failure as
     * onFailure(0, ...). Each call first checks that mOtaListener is not null, reading it at the
     * moment of the event.
     */
    private MeshUpgradeListener mListener = new MeshUpgradeListener() {

        @Override
        public void onUpgrade(int percent) {
            if (mOtaListener != null) mOtaListener.onProgress(1, percent);
        }

        @Override
        public void onSendSuccess() {
            if (mOtaListener != null)
                mOtaListener.onSuccess(1);
        }

        @Override
        public void onUpgradeSuccess() {
            if (mOtaListener != null)
                mOtaListener.onSuccess(3);

            // The mesh OTA instance is destroyed after either final outcome, so it is not reused
            // for another upgrade.
            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }
        }

        @Override
        public void onFail(String errorCode, String errorMsg) {
            if (mOtaListener != null)
                mOtaListener.onFailure(0, errorCode, errorMsg);

            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }
        }
    };

    @Override
    public void upgradeWifiDevice() {
        // A new OTA instance is created on each call. It gets whatever listener
        // setUpgradeDeviceUpdateAction stored at this moment, which is null if that was never
        // called.
        iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevID);
        iTuyaOta.setOtaListener(mOtaListener);
        iTuyaOta.startOta();
    }

    @Override
    public void setUpgradeDeviceUpdateAction(IOtaListener listener) {
        mOtaListener = listener;
    }


    @Override
    public void downloadUpgradePackage(final BLEUpgradeInfoBean info) {
        // Packages are stored in a "MESH" folder under the deletable cache directory.
        String path = StorageUtil.getTuyaDeletableCacheDirectory() + "/MESH";

        // Any download still running is cancelled before the downloader is replaced, so callbacks
        // come from only the newest download.
        if (mDefaultDownloader != null)
            mDefaultDownloader.cancelDownload();

        mDefaultDownloader = new OkHttpDownloader(mContext);
        mDefaultDownloader.setListener(new Downloader.OnDownloaderListener() {

            @Override
            public void onDownloadProgress(int progress) {
                L.d(TAG, "onDownloadProgress: " + progress);
            }

            @Override
            public void onDownloadError(int errorCode, String error) {
                L.e(TAG, "onDownloadError: " + errorCode + "  " + error);
                // The downloader's own error code is only logged, and the presenter always
                // receives "-9".
                resultError(FirmwareUpgradeMeshPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, "-9", "file check fail");
            }

            @Override
            public void onDownloadFinish(String filePath) {
                // Success is posted only after fileCheck passes; a wrong size or MD5 is posted as
                // the same failure as a download error.
                if (fileCheck(filePath, info)) {
                    L.e(TAG, "onDownloadFinish: " + filePath);
                    resultSuccess(FirmwareUpgradeMeshPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC, filePath);
                } else {
                    resultError(FirmwareUpgradeMeshPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL, "-9", "file check fail");
                }
            }
        });

        // The expected file size from the upgrade info is passed along with the URL and the target
        // folder.
        mDefaultDownloader.download(info.getGw().getUrl(), path, info.getGw().getFileSize());
    }

    @Override
    public void cancelDownload() {
        if (mDefaultDownloader != null) {
            mDefaultDownloader.cancelDownload();
            // Clearing the field makes a second cancelDownload do nothing, and
            // downloadUpgradePackage creates a fresh downloader anyway.
            mDefaultDownloader = null;
        }
    }
}
