/*
 * Checks BLE firmware for one device and reacts to the model's answer through handler messages.
 * autoCheck and upgradeCheck set the autoCheck flag before check runs, and that flag decides the
 * whole reply. An automatic check stays quiet unless a forced or suggested upgrade exists, and
 * then shows a dialog. A manual check shows loading, opens the OTA screen when any upgrade exists,
 * and otherwise lists current versions. A failed manual check either toasts a network error or,
 * when the device is not reachable over local BLE, queues a reconnect scan.
 */
package com.tuya.smart.bleconfig.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.bleconfig.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleconfig.activity.BLEOTAActivity;
import com.tuya.smart.bleconfig.bean.BLEUpgradeBean;
import com.tuya.smart.bleconfig.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.bleconfig.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleconfig.utils.OTAUpgradeUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.presenter.FirmwareUpgradeBasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeBLEPresenter extends FirmwareUpgradeBasePresenter {

    /**
     * Codes for the model's results; only the two check codes are handled here, and every message,
     * handled or not, is also passed to the base class.
     */
    public static final int MSG_CHECK_UPGRADE_SUCC = 1001;
    public static final int MSG_CHECK_UPGRADE_FAIL = 1002;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_FAIL = 1003;
    public static final int MSG_DOWNLOAD_UPGRADE_PACKAGE_SUCC = 1004;
    public static final int MSG_FIRMWARE_UPGRADE_FAILE = 1005;
    public static final int MSG_FIRMWARE_UPGRADE_SUCCESS = 1006;

    private IFirmwareUpgradeBLEModel mModel;

    /**
     * Set by autoCheck() or upgradeCheck() right before check(), so the reply handling knows which
     * path started the request.
     */
    private boolean autoCheck = false;

    public FirmwareUpgradeBLEPresenter(Context context, String devId) {
        super(context, devId);
        mModel = new FirmwareUpgradeBLEModel(context, mHandler);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_UPGRADE_SUCC:
                ProgressUtil.hideLoading();
                checkVersionSuccess(msg);
                break;
            case MSG_CHECK_UPGRADE_FAIL:
                ProgressUtil.hideLoading();
                // Automatic checks fail silently; only a manual check tells the user, and it hides
                // the loading view shown in check.
                if (!autoCheck) {
                    if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId)) {
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_mqtt_connecting));
                        reconnectBleDeviceAfterUpdate();
                    } else {
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.ty_no_net_info));
                    }
                }
                break;
        }
        return super.handleMessage(msg);
    }

    private void reconnectBleDeviceAfterUpdate() {
        // Runs the reconnect 100 ms later on the handler, adding this device id, as a one-item
        // JSON array, to the BLE scan-link tasks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                list.add(mDevId);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(JSONArray.toJSONString(list));
            }
        }, 100);
    }

    private void checkVersionSuccess(Message msg) {
        Result result = (Result) msg.obj;
        BLEUpgradeInfoBean bleUpgradeInfoBean = (BLEUpgradeInfoBean) result.getObj();

        List<BLEUpgradeBean> infoBeanList = new ArrayList<>();
        // Builds the list with the device entry first and the gateway entry second, skipping
        // either when null, so the list may hold zero, one or two items.
        if (bleUpgradeInfoBean != null && bleUpgradeInfoBean.getDev() != null) {
            infoBeanList.add(bleUpgradeInfoBean.getDev());
        }
        if (bleUpgradeInfoBean != null && bleUpgradeInfoBean.getGw() != null) {
            infoBeanList.add(bleUpgradeInfoBean.getGw());
        }

        if (autoCheck) { // 自动检测
            if (OTAUpgradeUtils.isForceUpgrade(infoBeanList)) {
                upgradeDialog(true, infoBeanList);
            } else if (OTAUpgradeUtils.isRemindUpgrade(infoBeanList)) {
                upgradeDialog(false, infoBeanList);
            }
        } else { // 手动检测
            if (OTAUpgradeUtils.isHasUpgrade(infoBeanList)) {
                Intent intent = new Intent(mContext, BLEOTAActivity.class);
                intent.putExtra("devId", mDevId);
                mContext.startActivity(intent);
            } else {
                // Each entry adds "typeDesc:currentVersion" and a newline, for example "A:1.2\n";
                // an empty list gives an empty message.
                StringBuilder builder = new StringBuilder();
                for (BLEUpgradeBean item : infoBeanList) {
                    builder.append(item.getTypeDesc());
                    builder.append(":");
                    builder.append(item.getCurrentVersion());
                    builder.append("\n");
                }
                showNoUpdateDialog(builder.toString());
            }
        }
    }


    private void upgradeDialog(final boolean forceUpgrade, List<BLEUpgradeBean> beanList) {
        // Dialogs need an Activity context; with any other context nothing is shown.
        if (mContext instanceof Activity) {
            StringBuilder builder = new StringBuilder();
            for (BLEUpgradeBean item : beanList) {
                // Only entries with upgradeStatus 1 reach the message, each as its type
                // description, a colon and newline, then its description.
                if (item.getUpgradeStatus() == 1) {
                    builder.append(item.getTypeDesc())
                            .append(":\n")
                            .append(item.getDesc()).append("\n");
                }
            }
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    mContext,
                    mContext.getString(R.string.firmware_has_upgrade_title),
                    builder.toString(),
                    mContext.getString(R.string.upgrade_at_once),
                    mContext.getString(R.string.cancel), true, false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            Intent intent = new Intent(mContext, BLEOTAActivity.class);
                            intent.putExtra("devId", mDevId);
                            mContext.startActivity(intent);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            // For a forced upgrade, cancelling closes the calling activity, so the
                            // user cannot stay on the device without upgrading.
                            if (forceUpgrade) {
                                ((Activity) mContext).finish();
                            }
                            return true;
                        }
                    });
        }
    }

    private void showNoUpdateDialog(String message) {
        if (mContext instanceof Activity) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.firmware_no_update_title),
                    message);
        }
    }

    @Override
    public void autoCheck() {
        autoCheck = true;
        check();
    }

    @Override
    public void upgradeCheck() {
        autoCheck = false;
        check();
    }

    private void check() {
        if (!autoCheck) {
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // An unknown device or one not locally online fails at once through the same FAIL message,
        // so the loading view shown above is still hidden.
        if (deviceBean == null || !TuyaHomeSdk.getBleManager().isBleLocalOnline(mDevId)) {
            mHandler.sendEmptyMessage(MSG_CHECK_UPGRADE_FAIL);
        } else {
            mModel.bleFirmwareUpgradeCheck(mDevId, deviceBean.getProductId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
