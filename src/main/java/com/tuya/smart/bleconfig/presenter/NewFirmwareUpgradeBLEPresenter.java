/*
 * Runs a Bluetooth firmware upgrade screen. check() asks the model for available firmware; the
 * handler keeps the device and gateway entries whose upgrade status is 1 or 2, makes the first one
 * currentBean and queues the rest in beanList. downloadUpgradePackage() fetches the package for
 * currentBean, and the download result is handed to the SDK's BLE OTA with mListener, whose
 * callbacks post success or failure back to handleMessage. Each success pops the next queued entry
 * and downloads it; when none remain, a scan-link task is queued and the screen closes shortly
 * after. Failure dialogs re-run check(), and the shared isChecking flag keeps only one check
 * pending at a time.
 */
package com.tuya.smart.bleconfig.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.bleconfig.R;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleconfig.bean.BLEUpgradeBean;
import com.tuya.smart.bleconfig.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleconfig.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleconfig.utils.CUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.presenter.OTAPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewFirmwareUpgradeBLEPresenter extends OTAPresenter {
    private static final String TAG = "FirmwareBLEHuohuo";

    /**
     * The model gets this presenter's mHandler, so its check and download results arrive as
     * messages in handleMessage rather than as direct calls.
     */
    public NewFirmwareUpgradeBLEPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
        mDevId = devId;
        iFirmwareUpgradeBLEModel = new FirmwareUpgradeBLEModel(context, mHandler);
        this.mView = view;
    }

    /**
     * Posted 300 ms after otaSuccess so the view shows the finished state briefly before closing.
     */
    public static final int MSG_OTA_FINISH = 1007;
    private IOtaUpdateView mView;
    private final String mDevId;
    private IFirmwareUpgradeBLEModel iFirmwareUpgradeBLEModel;
    /**
     * Last percent sent to the view; repeated values from the SDK are dropped instead of redrawn.
     */
    private int currentProgress = 0;
    /**
     * Entries still to upgrade after currentBean, in device-then-gateway order; null until
     * newVersionUpdate runs, and drained one entry per successful upgrade.
     */
    private List<BLEUpgradeBean> beanList;
    private BLEUpgradeBean currentBean;
    /**
     * SDK callbacks for the running BLE OTA; success and failure are turned into handler messages
     * so the queue logic in handleMessage picks the next step.
     */
    private OnBleUpgradeListener mListener = new OnBleUpgradeListener() {
        @Override
        public void onUpgrade(int progress) {
            L.d(TAG, "onUpgrade percent " + progress);
            // Only a changed percent reaches the view, together with OTA status 1.
            if (NewFirmwareUpgradeBLEPresenter.this.currentProgress != progress) {
                NewFirmwareUpgradeBLEPresenter.this.currentProgress = progress;
                mView.setCurrentProgress(progress);
                mView.setOTAStatus(1);
            }
        }

        @Override
        public void onSuccess() {
            L.d(TAG, "FirmwareUpgradeBLEPresenter onSuccess...");
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_SUCCESS);
        }

        @Override
        public void onFail(String code, String error) {
            L.d(TAG, "FirmwareUpgradeBLEPresenter onFail..." + error);
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_FAILE);
        }
    };

    @Override
    public OTABaseModel getModel(Context context, String endId, IOtaUpdateView otaUpdateWrapperView) {
        // Supplies the base class with a model wired to the same handler and using this presenter
        // as its callback.
        return new OTANormalModel(context, mHandler, endId, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No case returns early, so every message, handled here or not, also reaches
        // super.handleMessage below.
        switch (msg.what) {
            case FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_SUCC:
                // Clearing the flag lets a later check() run again; the fail case clears it too.
                isChecking.set(false);
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL:
                isChecking.set(false);
                ProgressUtil.hideLoading();
                ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                checkErrorUpdateUI();
                break;
            case FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL:
                checkErrorUpdateUI();
                showDownloadFailDialog();
                break;
            case FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC:
                downloadOverRequestFirmwareUpgrade(msg);
                break;
            case FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_FAILE:
                otaFailed(-1, mDevId, null);

                break;
            case MSG_OTA_FINISH:
                mView.finishActivity();
                break;
            case FirmwareUpgradeBLEPresenter.MSG_FIRMWARE_UPGRADE_SUCCESS:
                // upgrade the next pending firmware, if any
                if (beanList == null || beanList.size() <= 0) {
                    reconnectBleDeviceAfterUpdate();
                    otaSuccess(-1, mDevId, null);

                } else {
                    currentBean = beanList.remove(0);
                    mView.setOTAStatus(2);
                    downloadUpgradePackage();
                }
            default:

                break;
        }
        return super.handleMessage(msg);
    }

    private void downloadOverRequestFirmwareUpgrade(Message msg) {
        L.d(TAG, "downloadOverRequestFirmwareUpgrade() called with: msg = [" + msg + "]");
        // The result object is expected to be a "#"-separated string of exactly two parts, passed
        // as the last two string arguments to startBleOta; for example "a#b" gives "a" and "b",
        // while "a" or "a#b#c" is reported as a download failure.
        Result result = (Result) msg.obj;
        String url = (String) result.getObj();
        String[] split = url.split("#");
        if (split.length == 2 && currentBean != null) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            String uuid = device.getUuid();
            // Entry type 9 selects OTA type 1; every other type uses 0.
            int singleBleOtaType = (currentBean.getType() == 9) ? 1 : 0;
            TuyaHomeSdk.getBleManager().startBleOta(uuid, singleBleOtaType, split[0], split[1], mListener);
        } else {
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL);
        }
    }

    private void reconnectBleDeviceAfterUpdate() {
        L.e(TAG, "reconnectBleDeviceAfterUpdate:mDevId =  " + mDevId);
        // After 100 ms the device id is wrapped in a one-element list and sent as a JSON array
        // string, e.g. ["id"], to queue a scan-link task for it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> devIds = new ArrayList<String>();
                devIds.add(mDevId);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(JSONArray.toJSONString(devIds));
            }
        }, 100L);
    }

    /**
     * The device entry is checked before the gateway entry, so when both qualify the device is
     * upgraded first. If neither has status 1 or 2, or the result is null, the screen simply
     * closes.
     */
    private void checkVersionSuccess(Message msg) {
        Result result = (Result) msg.obj;
        BLEUpgradeInfoBean bean = (BLEUpgradeInfoBean) result.getObj();
        List<BLEUpgradeBean> infoBeanList = new ArrayList<>();
        if (bean != null && bean.getDev() != null) {
            BLEUpgradeBean devBean = bean.getDev();
            if (devBean.getUpgradeStatus() == 1 ||
                    devBean.getUpgradeStatus() == 2) {
                infoBeanList.add(devBean);
            }
        }
        if (bean != null && bean.getGw() != null) {
            BLEUpgradeBean gwBean = bean.getGw();
            if (gwBean.getUpgradeStatus() == 1 ||
                    gwBean.getUpgradeStatus() == 2) {
                infoBeanList.add(gwBean);
            }
        }
        if (infoBeanList.size() == 0) {
            mView.finishActivity();
        } else {
            newVersionUpdate(infoBeanList);
        }
    }

    /**
     * Sets up the "upgrade available" state of the view; the subtitle shows a version only when
     * exactly one entry is pending.
     */
    private void newVersionUpdate(List<BLEUpgradeBean> infoList) {
        L.d(TAG, "newVersionUpdate");
        mView.hideProgressBar();
        mView.showOperationButton();
        mView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
        mView.setProgressBarLeftText(false, "");
        mView.setProgressBarRightText(false, "");
        mView.setDescription(mContext.getString(R.string.ty_ota_ble_content));
        if (infoList.size() == 1) {
            mView.setSubTitle(mContext.getString(R.string.ota_has_new_version)
                    + ": V" + infoList.get(0).getVersion());
        } else {
            mView.setSubTitle(mContext.getString(R.string.ota_has_new_version));
        }
        // Tips are built before the first entry is removed, so they describe every pending entry.
        mView.setBottomText(getUpdateTips(infoList));
        // Removes from the caller's list, which then becomes the queue: with [dev, gw],
        // currentBean is dev and beanList is [gw].
        currentBean = infoList.remove(0);
        beanList = infoList;
    }

    private void checkErrorUpdateUI() {
        mView.hideProgressBar();
        mView.hideOperationButton();
        mView.setSubTitle("");
        mView.setOperationButtonText("");
        mView.setProgressBarLeftText(false, "");
        mView.setProgressBarRightText(false, "");
        mView.setDescription(mContext.getString(R.string.firmware_upgrade_failure));
        mView.setBottomText(mContext.getString(R.string.ty_no_net_info));
    }

    /**
     * Entries whose status is neither 1 nor 2 are skipped. With two entries each block reads
     * "typeDesc: V1.2\ndesc\n"; with one, the version is left out, since the subtitle already
     * shows it.
     */
    private String getUpdateTips(List<BLEUpgradeBean> infoList) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isMultiBean = infoList.size() > 1;
        for (BLEUpgradeBean bean : infoList) {
            if (bean.getUpgradeStatus() != 1 &&
                    bean.getUpgradeStatus() != 2) {
                continue;
            }
            stringBuilder.append(bean.getTypeDesc()).append(":");
            if (isMultiBean) {
                stringBuilder.append(" V").append(bean.getVersion());
            }
            stringBuilder.append("\n");
            stringBuilder.append(bean.getDesc()).append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Tips for the single entry being upgraded, without a version.
     */
    private String getUpdateTips(BLEUpgradeBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bean.getTypeDesc()).append(":\n");
        stringBuilder.append(bean.getDesc()).append("\n");
        return stringBuilder.toString();
    }

    /**
     * An offline device gets a tip and no download; a null currentBean, as before any successful
     * check, makes this a no-op.
     */
    public void downloadUpgradePackage() {
        if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId)) {
            deviceOfflineTip();
            return;
        }
        if (currentBean == null) {
            return;
        }
        iFirmwareUpgradeBLEModel.downloadUpgradePackage(currentBean);
        updatingCurrentUI(currentBean);
    }

    private void deviceOfflineTip() {
        // Both branches cast mContext to Activity, so the presenter must be built with an Activity
        // context. With Bluetooth on, a reconnect scan is queued as well as the tip.
        if (CUtils.isBluetoothEnabled()) {
            reconnectBleDeviceAfterUpdate();
            FamilyDialogUtils.simpleTipDialog((Activity) mContext,
                    mContext.getString(R.string.bluemesh_device_disconnect_tip), null);
        } else {
            FamilyDialogUtils.simpleTipDialog((Activity) mContext,
                    mContext.getString(R.string.bluemesh_please_open_bluetooth), null);
        }
    }

    private void updatingCurrentUI(BLEUpgradeBean bean) {
        L.d(TAG, "updatingCurrentUI");
        mView.showProgressBar();
        mView.hideOperationButton();
        mView.setSubTitle(mContext.getString(R.string.ota_upgrading_to)
                + ": V" + bean.getVersion());
        mView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));
        // The right-hand text shows how many entries are still queued after the current one and is
        // hidden when the queue is empty.
        if (beanList != null && beanList.size() > 0) {
            String tips = String.format(mContext.getString(R.string.ota_need_upgrade_count),
                    beanList.size());
            mView.setProgressBarRightText(true, tips);
        } else {
            mView.setProgressBarRightText(false, "");
        }
        mView.setDescription(bean.getUpgradingDesc());
        mView.setBottomText(getUpdateTips(bean));
        mView.setCurrentProgress(0);
    }

    /**
     * Set by check() and cleared only by the check success or fail message, so a check with no
     * reply blocks further checks.
     */
    private AtomicBoolean isChecking = new AtomicBoolean(false);

    public synchronized void check() {
        // getAndSet returns the previous value, so a call made while a check is pending returns
        // immediately.
        if (isChecking.getAndSet(true)) {
            return;
        }
        ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        DeviceBean mDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // A device missing from the SDK cache is reported through the handler, which also clears
        // isChecking.
        if (mDevice != null) {
            iFirmwareUpgradeBLEModel.bleFirmwareUpgradeCheck(mDevId, mDevice.getProductId());
        } else {
            mHandler.sendEmptyMessage(FirmwareUpgradeBLEPresenter.MSG_CHECK_UPGRADE_FAIL);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void otaStart(int type, String devId, Object obj) {

    }

    @Override
    public void otaProgress(int type, String devId, Object obj) {

    }

    @Override
    public void otaFailed(int type, String devId, Object obj) {
        // Shows a retry dialog and sets OTA status 3; the type, id and object arguments are not
        // used.
        showFailDialog(mContext.getString(R.string.firmware_upgrade_failure));
        mView.setOTAStatus(3);
    }

    @Override
    public void otaSuccess(int type, String devId, Object obj) {

        // Shows full progress, then schedules MSG_OTA_FINISH to close the view after 300 ms.
        mView.showStatusToast(mContext.getString(R.string.firmware_upgrade_success));
        mView.setOTAStatus(2);
        mView.setCurrentProgress(100);
        mHandler.sendEmptyMessageDelayed(MSG_OTA_FINISH, 300);
    }

    @Override
    public boolean moduleCheckSupport() {
        return false;
    }

    /**
     * Both confirm and dismiss call check(); if both fire, isChecking drops whichever call comes
     * while the first is still pending.
     */
    public void showFailDialog(String tips) {
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, tips,
                mContext.getResources().getString(R.string.ty_confirm), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        check();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check();
            }
        });
    }

    /**
     * Same retry behaviour as showFailDialog, with the download-failure text.
     */
    private void showDownloadFailDialog() {
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null,
                mContext.getString(R.string.bluetooth_firmware_downloadfailure),
                mContext.getResources().getString(R.string.ty_confirm), "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        check();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check();
            }
        });
    }

    /**
     * True only when the entry currently being handled has upgrade status 2; false before any
     * check result.
     */
    public boolean isForceUpdate() {
        if (currentBean == null) {
            return false;
        }
        return currentBean.getUpgradeStatus() == 2;
    }
}
