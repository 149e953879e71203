/*
 * Runs a firmware update over a Bluetooth mesh for one device. checkOTAInfo asks the mesh SDK for
 * upgrade info and hands it to a parser callback. downloadUpgradePackage fetches the package into
 * a cache folder, and startOTA(bean, path) reads that file into memory and starts a mesh OTA
 * session. Progress, send, completion and failure events from the session arrive on one listener
 * field and are passed on to the IOtaListener given at construction. The session kept in mMeshOta
 * is destroyed when the upgrade succeeds, when it fails, or when the model is destroyed.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.component.download.OkHttpDownloader;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeshOtaModel extends OTANormalModel {
    private static final String TAG = "MeshOtaModel";
    private DeviceBean mDevBean;
    private OkHttpDownloader mDefaultDownloader;
    private ITuyaBlueMeshOta mMeshOta;
    private IOtaListener mOtaListener;

    /**
     * Passes session events to mOtaListener with fixed numeric codes. The onUpgradeSuccess and
     * onFail paths also destroy the mesh session, so a finished session is released without
     * waiting for onDestroy.
     */
    private MeshUpgradeListener mListener = new MeshUpgradeListener() {
        @Override
        public void onUpgrade(int progress) {
            if (null != mOtaListener) {
                mOtaListener.onProgress(1, progress);
            }
        }

        @Override
        public void onSendSuccess() {
            if (null != mOtaListener) {
                mOtaListener.onSuccess(1);
            }
        }

        @Override
        public void onUpgradeSuccess() {
            if (null != mOtaListener) {
                mOtaListener.onSuccess(3);
            }
            if (null != mMeshOta) {
                mMeshOta.onDestroy();
            }
        }

        @Override
        public void onFail(String code, String msg) {
            if (null != mOtaListener) {
                mOtaListener.onFailure(0, code, msg);
            }
            if (null != mMeshOta) {
                mMeshOta.onDestroy();
            }
        }
    };

    /**
     * The device bean is looked up once here by id. startOTA later reads the mesh id, product id,
     * node id and mac from it. The downloader created here is replaced on every
     * downloadUpgradePackage call.
     */
    public MeshOtaModel(Context context, SafeHandler handler, String id, IOTAView.IOTAControlModel model, IOtaListener listener) {
        super(context, handler, id, model);
        init();
        mDefaultDownloader = new OkHttpDownloader(mContext);
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        mOtaListener = listener;
    }

    @Override
    public void checkOTAInfo(final IUpdateInfoParse callBack) {
        // The BLEUpgradeBean list is copied into a List<UpgradeInfoBean> so the shared parser
        // callback gets the general type. Errors pass their code and message through unchanged.
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
                L.e(TAG, "upgradeCheck success:   " + JSONObject.toJSONString(bleUpgradeBeans));
                List<UpgradeInfoBean> list = new ArrayList<>();
                list.addAll(bleUpgradeBeans);
                callBack.onReceivedInfo(list);
            }

            @Override
            public void onError(String code, String message) {
                L.e(TAG, "upgradeCheck error:   " + code + "  " + message);
                callBack.onError(code, message);
            }
        });
    }

    /**
     * Only delegates to the superclass. A mesh upgrade uses the two-argument overload, which needs
     * the path of the downloaded file.
     */
    @Override
    public void startOTA() {
        super.startOTA();
    }

    /**
     * Reads the package at path and builds a mesh OTA session from the stored device bean. A null
     * upgradeInfoBean falls back to version "1.0". If the file is missing or cannot be read,
     * nothing is started and the status is sent through mModel with result code "-9".
     */
    public void startOTA(BLEUpgradeBean upgradeInfoBean, String path) {
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);
        byte[] data = getFromFile(path);
        if (null != data) {
            TuyaBlueMeshOtaBuilder build = new TuyaBlueMeshOtaBuilder()
                    .setData(data)
                    .setMeshId(mDevBean.getMeshId())
                    .setProductKey(mDevBean.getProductId())
                    .setNodeId(mDevBean.getNodeId())
                    .setTuyaBlueMeshActivatorListener(mListener)
                    .setDevId(mDevId)
                    .setMac(mDevBean.getMac())
                    .setVersion(upgradeInfoBean == null ? "1.0" : upgradeInfoBean.getVersion())
                    .bulid();
            // The session is kept in mMeshOta so that both the listener and onDestroy can release
            // it.
            mMeshOta = TuyaHomeSdk.newMeshOtaManagerInstance(build);
            mMeshOta.startOta();

        } else {
            mModel.onStatusChanged(2, -1, mDevId, new Result("-9", "file check fail"));
        }

    }

    /**
     * Any download still running is cancelled before a new downloader takes over, so only the
     * latest request reports to a listener. The file goes to the MESH folder under the deletable
     * cache directory, and the expected size comes from info.
     */
    public void downloadUpgradePackage(BLEUpgradeBean info, Downloader.OnDownloaderListener downloaderListener) {
        String filePath = StorageUtil.getTuyaDeletableCacheDirectory() + File.separator + "MESH";
        if (null != mDefaultDownloader) {
            mDefaultDownloader.cancelDownload();
        }
        mDefaultDownloader = new OkHttpDownloader(mContext);
        mDefaultDownloader.setListener(downloaderListener);
        mDefaultDownloader.download(info.getUrl(), filePath, info.getFileSize());
    }

    /**
     * Returns the whole file as bytes, or null when the file does not exist or any exception is
     * thrown. The buffer size comes from available(). Once the stream is opened, the finally block
     * closes it on every path.
     */
    private byte[] getFromFile(String fileName) {
        FileInputStream fin = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                L.e(TAG, "bin file not exist. ");
                return null;
            }
            fin = new FileInputStream(file);
            int lenght = fin.available();
            byte[] buffer = new byte[lenght];
            fin.read(buffer);
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Ends the superclass work first, then releases any mesh session that is still open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMeshOta) {
            mMeshOta.onDestroy();
        }
    }


}
