/*
 * Runs firmware upgrades for a Bluetooth mesh device by adding mesh-specific steps to
 * OTANormalPresenter. confirm chooses the entry to upgrade and stores it in currentUpdradeBean,
 * which every callback reads. Type 0 entries are upgraded by the model directly. Type 1 entries
 * are first downloaded, then checked by size and MD5 in fileCheck, and only then passed with their
 * file path to MeshOtaModel.startOTA. The model's IOtaListener turns upgrade events into
 * onStatusChanged calls. After a success that is not type 1, it calls confirm again while any
 * entry still has upgrade status 1, so queued upgrades run one after another.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.bluemesh.manager.SigMeshClientManager;
import com.tuya.smart.bluemesh.model.MeshOtaModel;
import com.tuya.smart.bluemesh.util.BluetoothUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.presenter.OTANormalPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.component.download.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MeshOTAPresenter extends OTANormalPresenter {
    private String mMeshId;
    private static final String TAG = "MeshOTAPresenter";
    /**
     * The entry being upgraded. It is set only in confirm and is null until then, so callbacks
     * fall back to the listener's type, or to -1 in the download callbacks.
     */
    BLEUpgradeBean currentUpdradeBean;
    /**
     * Receives download results for type 1 packages. Only a file that passes fileCheck reaches the
     * model's startOTA; a failed check or a download error is reported as status 2.
     */
    Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {
        @Override
        public void onDownloadProgress(int process) {
            L.d(TAG, "onDownloadProgress: " + process);
        }

        @Override
        public void onDownloadError(int errorCode, String msg) {
            L.e(TAG, "onDownloadError: " + errorCode + "  " + msg);
            onStatusChanged(2, currentUpdradeBean != null ? currentUpdradeBean.getType() : -1, mDevId, new Result(String.valueOf(errorCode), msg));
        }

        @Override
        public void onDownloadFinish(String filePath) {
            if (fileCheck(filePath, currentUpdradeBean)) {
                L.e(TAG, "onDownloadFinish: " + filePath);
                ((MeshOtaModel) mModel).startOTA(currentUpdradeBean, filePath);
            } else onStatusChanged(2, currentUpdradeBean != null ? currentUpdradeBean.getType() : -1, mDevId, new Result(String.valueOf(-1), "download fail"));

        }
    };


    public MeshOTAPresenter(Context context, String devId, String meshId, IOtaUpdateView iView) {
        super(context, devId, iView);
        mMeshId = meshId;
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView view) {
        // The model gets the shared mHandler and this presenter. Its listener maps events to
        // onStatusChanged codes 1 on progress, 2 on failure and 3 on success.
        return new MeshOtaModel(context, mHandler, devId, this, new IOtaListener() {
            @Override
            public void onSuccess(int type) {
                L.d(TAG, "onUpgrade onSuccess:" + type);
                // A type 1 success only updates the progress text. The status 3 report and the
                // chained upgrade happen only for other types.
                if (type == 1) {
                    iView.setProgressBarLeftText(true, mContext.getText(R.string.bluetooth_reconnection).toString());
                } else {
                    // Mesh clients are restarted before status 3 is reported and before confirm
                    // may start the next entry.
                    startMeshClient();
                    onStatusChanged(3, currentUpdradeBean != null ? currentUpdradeBean.getType() : type, mDevId, null);
                    // confirm is called again only while some entry still has upgrade status 1,
                    // and it selects such an entry, so each success moves on to the next pending
                    // upgrade.
                    if (checkContinueOta()) {
                        confirm();
                    }
                }
            }

            @Override
            public void onFailure(int type, String code, String error) {
                L.d(TAG, "onUpgrade otaType:" + type + "   onFailure:" + code + "  " + error);
                onStatusChanged(2, currentUpdradeBean != null ? currentUpdradeBean.getType() : type, mDevId, null);
            }

            @Override
            public void onProgress(int type, int percent) {
                L.d(TAG, "onUpgrade otaType:" + type + "   percent:" + percent);
                onStatusChanged(1, currentUpdradeBean != null ? currentUpdradeBean.getType() : type, mDevId, percent);
            }

            @Override
            public void onTimeout(int type) {
                // Timeouts are acted on only while a type 0 entry is current; for any other case
                // they are ignored.
                if (currentUpdradeBean != null && currentUpdradeBean.getType() == 0) {
                    otaTimeOut();
                }
            }
        });
    }

    /**
     * True when the list has at least one entry with upgrade status 1. A null or empty list gives
     * false.
     */
    private boolean checkContinueOta() {
        if (upgradeInfoBeanList == null || upgradeInfoBeanList.size() == 0) return false;
        for (UpgradeInfoBean bean : upgradeInfoBeanList) {
            if (bean.getUpgradeStatus() == 1) return true;
        }
        return false;
    }

    @Override
    public boolean moduleCheckSupport() {
        return false;
    }

    @Override
    public void confirm() {
        // The list must hold at least one entry, and each entry must cast to BLEUpgradeBean. The
        // first entry is the default. The loop has no break, so the last entry with status 1 wins:
        // statuses [0,1,1] select the third.
        currentUpdradeBean = (BLEUpgradeBean) upgradeInfoBeanList.get(0);
        for (UpgradeInfoBean bean : upgradeInfoBeanList) {
            if (bean.getUpgradeStatus() == 1) {
                currentUpdradeBean = (BLEUpgradeBean) bean;
            }
        }
        // An entry whose type is neither 0 nor 1 makes confirm return without doing anything.
        if (currentUpdradeBean.getType() == 0) {
            mModel.startOTA();
        } else if (currentUpdradeBean.getType() == 1) {
            DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            // The package is downloaded only when the device is reachable locally. Otherwise the
            // user gets a tip (after mesh clients are restarted if Bluetooth is on) and no upgrade
            // starts.
            if (devBean.getIsLocalOnline()) {
                onStatusChanged(0, currentUpdradeBean != null ? currentUpdradeBean.getType() : -1, mDevId, null);
                iView.setProgressBarLeftText(true, mContext.getString(com.tuya.smart.bluemesh.R.string.ota_upgrading_firmware));
                onStatusChanged(1, currentUpdradeBean.getType(), mDevId, 0);
                ((MeshOtaModel) mModel).downloadUpgradePackage(currentUpdradeBean, downloaderListener);
            } else {
                if (BluetoothUtils.isBluetoothEnabled()) {
                    startMeshClient();
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.bluemesh_device_disconnect_tip),null);
                } else {
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.bluemesh_please_open_bluetooth),null);
                }
            }
        }
    }

    /**
     * Accepts the file only if it exists, its length equals the expected size, and its Base64 MD5
     * equals the expected value. The size check runs first, so a file of the wrong length is never
     * hashed. A read error counts as a failed check.
     */
    private boolean fileCheck(String filePath, BLEUpgradeBean info) {
        File bin = new File(filePath);
        if (!bin.exists()) return false;
        if (bin.length() != info.getFileSize()) return false;
        try {
            String md5Calc = MD5Util.md5AsBase64(bin);
            if (!md5Calc.equals(info.getMd5())) return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void newVersionUpdate(List<UpgradeInfoBean> deviceList) {
        super.newVersionUpdate(deviceList);
        // After the base class has handled the list, shows the upgrading description of the first
        // entry with status 1, if there is one.
        for (UpgradeInfoBean upgradeInfoBean : deviceList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                iView.setDescription(upgradeInfoBean.getUpgradingDesc());
                break;
            }
        }
    }

    @Override
    public void updatingUI(List<UpgradeInfoBean> deviceList) {
        super.updatingUI(deviceList);

        if (currentUpdradeBean != null) {
            iView.setDescription(currentUpdradeBean.getUpgradingDesc());
        }
    }

    @Override
    protected String getSingleVerion() {

        // Returns the version only while the current entry has upgrade status 1 or 2; otherwise it
        // returns an empty string.
        if (currentUpdradeBean != null
                &&(currentUpdradeBean.getUpgradeStatus() == 1
                ||currentUpdradeBean.getUpgradeStatus() == 2)) {
            return currentUpdradeBean.getVersion();
        }
        return "";
    }

    /**
     * Has no body; this presenter gets progress through the listener's onProgress instead.
     */
    @Override
    protected void queryProgress(int type) {

    }


    private void startMeshClient() {
        MeshClientManager.getInstance().startClient();
        SigMeshClientManager.getInstance().startClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restarting the mesh clients is posted through mHandler to run 500 ms later, not right
        // away.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               startMeshClient();
            }
        }, 500);

    }
}
