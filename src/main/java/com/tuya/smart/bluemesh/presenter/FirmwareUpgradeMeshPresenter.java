/*
 * Runs the firmware upgrade flow for a mesh device: it checks for a new version, asks the user to
 * confirm, downloads the package and pushes it to the device while the view shows progress. The
 * model posts each result to the shared handler as a message with one of the codes declared here,
 * and handleMessage sends each code on to its next step. resultSuccess and resultError wrap
 * payloads in a Result so those branches can cast msg.obj. upgradeInfoBean is set by the check
 * step and is then read by the download and mesh upgrade steps, so a check must come first.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.bluemesh.manager.SigMeshClientManager;
import com.tuya.smart.bluemesh.model.FirmwareUpgradeMeshModel;
import com.tuya.smart.bluemesh.model.IFirmwareUpgradeMeshModel;
import com.tuya.smart.bluemesh.util.BluetoothUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.presenter.FirmwareUpgradeBasePresenter;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;

public class FirmwareUpgradeMeshPresenter extends FirmwareUpgradeBasePresenter {
    private static final String TAG = "FirmwareBLEHuohuo";
    /**
     * Receives the mesh upgrade outcome and progress from the model, which registers it in the
     * constructor.
     */
    private IOtaListener iOtaListener = new IOtaListener() {
        @Override
        public void onSuccess(int otaType) {
            L.d(TAG, "onUpgrade onSuccess:" + otaType);
            // For otaType 1 the upgrade dialog gives way to a reconnection spinner and the model
            // is kept alive; only the other types reach the model teardown below.
            if (otaType == 1) {
                mView.hideDialog();
                ProgressUtil.showLoading(mContext, mContext.getString(R.string.bluetooth_reconnection));

            } else {
                mView.hideDialog();
                if (otaType == 3) {
                    // Type 3 restarts both mesh clients, then waits 5000 ms before hiding the
                    // spinner and showing the success tip.
                    startMeshClient();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtil.hideLoading();
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.upgrade_success), null);
                        }
                    }, 5000);


                } else {
                    // View work is posted to mHandler rather than done directly inside the
                    // callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showProgress(0);
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.upgrade_success), null);

                        }
                    });
                }

                iFirmwareUpgradeMeshModel.onDestroy();
            }
        }

        @Override
        public void onFailure(int otaType, String code, String error) {
            L.d(TAG, "onUpgrade otaType:" + otaType + "   onFailure:" + code + "  " + error);
            // A failure of any otaType goes through the handler to the MSG_FIRMWARE_UPGRADE_FAILE
            // branch of handleMessage, which tears down the model and restarts the clients.
            mHandler.sendEmptyMessage(MSG_FIRMWARE_UPGRADE_FAILE);
        }

        @Override
        public void onProgress(int otaType, final int progress) {
            L.d(TAG, "onUpgrade otaType:" + otaType + "   percent:" + progress);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgress(progress, 50);

                }
            });
        }

        @Override
        public void onTimeout(int otaType) {

        }
    };


    /**
     * Message codes used both by this presenter and by the model it hands mHandler to; they must
     * match on both sides.
     */
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001;

    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;

    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;

    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;
    public static final int MSG_AUTO_CHECK_UPDATE = 1008;

    private IFirmwareUpgradeMeshModel iFirmwareUpgradeMeshModel;

    private DeviceBean mDevBean;

    private BLEUpgradeInfoBean upgradeInfoBean;
    private String mMeshId;


    /**
     * Assumes the device bean for mDevId is already cached, because its mesh id is read straight
     * away. The model gets mHandler so that its results come back through handleMessage.
     */
    public FirmwareUpgradeMeshPresenter(Context context, String devId) {
        super(context, devId);
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mMeshId = mDevBean.getMeshId();

        iFirmwareUpgradeMeshModel = new FirmwareUpgradeMeshModel(context, mHandler, mDevId, mMeshId);
        iFirmwareUpgradeMeshModel.setUpgradeDeviceUpdateAction(iOtaListener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After the switch every message is also passed to the base presenter, so codes not listed
        // here are still handled there.
        L.d(TAG, "handleMessage:" + msg.what);
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
            // An automatic check result is handled exactly like a manual check.
            case MSG_AUTO_CHECK_UPDATE: //检测升级成功
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL: //检测升级失败
                ProgressUtil.hideLoading();
                // obj can be null, for example when upgradeCheck sends an empty message because
                // mDevId is null. In that case only the spinner is hidden and no toast is shown.
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    ToastUtil.shortToast(mContext, result.getError());
                }
                break;
            case MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL:
                ProgressUtil.hideLoading();
                ToastUtil.shortToast(mContext, "download fail");
                break;
            case MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC: //下载升级包成功
                ProgressUtil.hideLoading();
                downloadOverRequestFirmwareUpgrade(msg);
                break;
            case MSG_FIRMWARE_UPGRADE_FAILE:
                // The model is destroyed and the mesh clients restarted first; the failure view
                // appears 5000 ms later with progress reset to 0.
                iFirmwareUpgradeMeshModel.onDestroy();
                startMeshClient();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtil.hideLoading();
                        mView.showProgress(0);
                        mView.showFailureView();
                    }
                }, 5000);


                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Stores the check result and, only when the device is online on the local network, shows a
     * cancellable download spinner and starts the download. Cancelling the spinner cancels the
     * download.
     */
    private void checkAutoUpdateSuccess(Message msg) {
        Result result = (Result) msg.obj;
        upgradeInfoBean = (BLEUpgradeInfoBean) result.getObj();
        if (mDevBean.getIsLocalOnline()) {
            ProgressUtil.showLoading(mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.update_downloading, upgradeInfoBean.getGw().getVersion()), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    L.e(TAG, "ProgressUtil onCancel");
                    //取消任务
                    iFirmwareUpgradeMeshModel.cancelDownload();
                }
            });
            iFirmwareUpgradeMeshModel.downloadUpgradePackage(upgradeInfoBean);
        }
    }

    private void downloadOverRequestFirmwareUpgrade(Message msg) {
        // The download is finished, so the view switches to its upgrading state. The package path
        // from the Result payload and the stored upgradeInfoBean start the device upgrade, whose
        // outcome then arrives through iOtaListener.
        mView.showProgressSpin();
        mView.showDevUpgrading();
        mView.showDialog();
        Result result = (Result) msg.obj;
        String path = (String) result.getObj();
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);
        iFirmwareUpgradeMeshModel.upgradeMeshDevice(upgradeInfoBean, path);
    }

    //升级检测完成，显示是否需要升级
    private void checkVersionSuccess(Message msg) {
        // Requires upgradeInfoBean to be non-null, since it is dereferenced without a check.
        Result result = (Result) msg.obj;
        upgradeInfoBean = (BLEUpgradeInfoBean) result.getObj();

        if (upgradeInfoBean.isNeedUpgrade()) { //有最新固件升级
            L.d(TAG, "showUpgradeConfimDiaolg show");
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.firmware_has_upgrade_title), upgradeInfoBean.getGw().getDesc(), mContext.getString(R.string.firmware_upgrade_now), mContext.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {

                    // Type 0 upgrades directly through upgradeWifiDevice with no download step.
                    // Type 1 needs a download first, which is only possible when the device is
                    // online on the local network. Any other type does nothing on confirm.
                    if (upgradeInfoBean.getGw().getType() == 0) { //wifi设备升级
                        mView.showDialog();
                        iFirmwareUpgradeMeshModel.upgradeWifiDevice();

                    } else if (upgradeInfoBean.getGw().getType() == 1) { //mesh设备升级
                        if (mDevBean.getIsLocalOnline()) { //为局域网在线
                            ProgressUtil.showLoading(mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.update_downloading, upgradeInfoBean.getGw().getVersion()), new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    L.e(TAG, "ProgressUtil onCancel");
                                    //取消任务
                                    iFirmwareUpgradeMeshModel.cancelDownload();
                                }
                            });
                            iFirmwareUpgradeMeshModel.downloadUpgradePackage(upgradeInfoBean);
                        } else if (BluetoothUtils.isBluetoothEnabled()) {
                            startMeshClient();
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.bluemesh_device_disconnect_tip), null);

                        } else {
                            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.bluemesh_please_open_bluetooth), null);
                        }
                    }

                }

                @Override
                public void onCancelClick() {

                }
            });
        } else { //返回最新版本
            // No upgrade needed: the fixed prefix string and the bean's version hint are joined
            // into one tip.
            String oneStr = mContext.getString(R.string.firmware_no_update_one);
            String sucStr = upgradeInfoBean.getVersionHintMessage();
            FamilyDialogUtils.simpleTipDialog((Activity) mContext, oneStr + sucStr, null);

        }
        L.d(TAG, "ProgressUtil.hideLoading");
        // Hides the spinner that upgradeCheck showed, whichever branch ran.
        ProgressUtil.hideLoading();


    }

    @Override
    public void autoCheck() {
        iFirmwareUpgradeMeshModel.autoCheck();
    }

    @Override
    public void upgradeCheck() {
        // This spinner is hidden later by the check success or check failure branch of
        // handleMessage.
        ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        if (mDevId != null) {
            iFirmwareUpgradeMeshModel.upgradeCheck();

        } else {
            mHandler.sendEmptyMessage(MSG_CHECK_UPGRADE_FAIL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iFirmwareUpgradeMeshModel.onDestroy();
    }

    /**
     * The object is wrapped in Result(obj) so the handler branches can read it back with getObj.
     * Nothing is sent if mHandler is null.
     */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {

            Message message = mHandler.obtainMessage(what);
            message.obj = new Result(obj);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Error results carry the code and message in a Result; MSG_CHECK_UPGRADE_FAIL toasts its
     * getError text.
     */
    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            message.obj = new Result(errorCode, error);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Both the plain mesh client manager and the SIG mesh client manager are restarted, each time
     * the flow needs the device connection back.
     */
    private void startMeshClient() {
        MeshClientManager.getInstance().startClient();
        SigMeshClientManager.getInstance().startClient();
    }
}
