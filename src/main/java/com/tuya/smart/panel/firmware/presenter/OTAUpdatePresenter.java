/*
 * Drives a device firmware (OTA) upgrade screen: it asks the model to check for new firmware, gets
 * each outcome as a handler message, and turns it into a dialog, a progress view, a route to
 * another screen or a toast. Check results flow from OTAUpdateModel through handleMessage into
 * showUpgradeInfoDialog or showCurrentVersionDialog. Confirming starts the OTA through startOTA,
 * and later progress, success, failure and timeout messages update FirmwareUpgradeProgressView.
 * UpgradeTimeOutCheckModel shares the same handler, so a stalled upgrade arrives as
 * UPGRADE_TIMEOUT. Finished upgrades go to the stat service at most once per device, until the
 * user confirms a new upgrade.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.model.OTAUpdateModel;
import com.tuya.smart.panel.firmware.model.UpgradeTimeOutCheckModel;
import com.tuya.smart.panel.firmware.utils.FirmwareUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous results reach this presenter through the inherited mHandler, which the constructor
 * hands to both models.
 */
public class OTAUpdatePresenter extends BasePresenter implements IFirmwareUpgrade {

    /**
     * Connection-type codes; the values are not consecutive, and 9 is set apart for MCU upgrades.
     */
    public static final int DEV_OR_GW_WIFI = 0; //wifi
    public static final int DEV_OR_GW_BLUETOOTH = 1; //蓝牙
    public static final int DEV_OR_GW_GPRS = 2; //gprs
    public static final int DEV_OR_GW_ZIGBEE = 3; //zigbee
    public static final int DEV_OR_GW_MCU = 9; //mcu升级
    private static final String TAG = "OTA";
    /**
     * Request code passed when routing to the camera OTA screen.
     */
    private static final int IPC_RESULT_OK = 20;
    /**
     * Message id this presenter posts to itself to open the progress dialog, so it must not equal
     * any model message id handled in handleMessage.
     */
    private static final int SHOW_PROGRESS_DIALOG = 10;
    private Context mContext;
    private OTAUpdateModel iotaModel;
    private UpgradeTimeOutCheckModel mTimeOutCheckModel;

    /**
     * Created in the constructor, set to null in onDestroy and rebuilt on demand by
     * showProgressDialog.
     */
    protected FirmwareUpgradeProgressView firmwareUpgradeProgressView;

    private String mDevId;
    /**
     * Only showUpgradeConfimDiaolg sets this, and its dismiss listener and onDestroy clear it, so
     * a non-null value means that dialog may still be on screen.
     */
    private AlertDialog mAlertDialog;

    /**
     * Device ids whose result has already been sent to statService; an entry blocks further
     * reports for that id until onConfirm removes it before a new OTA.
     */
    private Map<String, Boolean> logMap = new HashMap();

    private StatService statService;


    /**
     * Both models get the inherited mHandler, so their messages come back into handleMessage.
     * handleLog copes with a null statService.
     */
    public OTAUpdatePresenter(Context context, String devId) {
        mContext = context;
        mTimeOutCheckModel = new UpgradeTimeOutCheckModel(context, mHandler);
        firmwareUpgradeProgressView = new FirmwareUpgradeProgressView(context);
        iotaModel = new OTAUpdateModel(context, mHandler, devId);
        mDevId = devId;
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    @Override
    public void autoCheck() {
        // Unlike upgradeCheck, no loading indicator is shown first.
        iotaModel.autoCheck();
    }

    @Override
    public void upgradeCheck() {
        // The loading indicator shown here is hidden by the result branches in handleMessage, such
        // as UPDATE_NO_UPDATE or UPGRADE_CHECK_FAILED.
        ProgressUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        iotaModel.updateCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != firmwareUpgradeProgressView) {
            firmwareUpgradeProgressView.onDestroy();
            // Nulling the view lets showProgressDialog build a new one if a message still arrives
            // after destruction.
            firmwareUpgradeProgressView = null;
        }
        if (null != iotaModel) {
            iotaModel.onDestroy();
        }

        if (mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.dismiss();
        // Cleared even when the dialog was not showing, so no stale reference stays behind.
        mAlertDialog = null;

        mTimeOutCheckModel.onDestroy();
    }

    /**
     * Cancelling the timeout check first keeps it from reporting a failure after the upgrade has
     * finished.
     */
    private void success() {
        mTimeOutCheckModel.cancel();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        firmwareUpgradeProgressView.showSuccessView();
    }

    /**
     * Runs for every progress message. Each call restarts the timeout model and records a new
     * progress time. showProgressDialog only opens the dialog if it is not already showing.
     */
    private void updating(int progress) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mTimeOutCheckModel.start();
        mTimeOutCheckModel.setProgressTime();
        showProgressDialog();
        L.d(TAG, "presenter---mprogress" + progress);
        firmwareUpgradeProgressView.showProgress(progress);
    }

    /**
     * Shared by UPDATE_FAILED and UPGRADE_TIMEOUT, which therefore show the same failure view.
     */
    private void error() {
        firmwareUpgradeProgressView.showFailureView();
        mTimeOutCheckModel.cancel();
    }

    // Reports the OTA result once per device
    private void handleLog(int OTAEvent) {
        // A zero start timestamp means no OTA run is being timed, so nothing is reported. Because
        // the timestamp is cleared below, a second result for the same run also stops here.
        if (iotaModel.getOTAStartTimeStamp() == 0) {
            L.d(TAG, "OTAStartTime =0 cannot record log");
            return;
        }
        // Stays empty if OTAEvent is not 1, 2 or 16. handleMessage passes 1 on success, 2 on
        // failure and 16 on timeout.
        String event = "";
        Map<String, String> map = new HashMap<>();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            map.put("devid", deviceBean.getDevId());
            map.put("pid", deviceBean.getProductBean().getId());
            map.put("upgradeTimeLimit", "60");
            // Elapsed whole seconds since the OTA started; a start 95,500 ms before now gives 95
            // after integer division.
            map.put("duration", (int) ((System.currentTimeMillis() - iotaModel.getOTAStartTimeStamp()) / 1000) + "");
        }
        switch (OTAEvent) {
            case 1:
                event = "facd282afba47b1ba81f15549d4b0d86";
                break;
            case 2:
                event = "07a9db555c9ec73d3839b5b6ad976c77";
                break;
            case 16:
                event = "db321a2ba598ffa10d2f209eb2fc54a4";
                break;
        }
        // Cleared before the logMap check, so the timestamp is reset even when the event is not
        // sent.
        iotaModel.clearOTAStartTimeStamp();
        if (statService != null && !logMap.containsKey(mDevId)) {
            statService.event(event, map);
            logMap.put(mDevId, true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OTAUpdateModel.UPDATE_NO_UPDATE: //没有固件（没有新版本）
                ProgressUtil.hideLoading();
                // For this id, msg.obj must be a Result whose payload is the list of current
                // firmware entries, or the cast fails.
                List<UpgradeInfoBean> noUpdateList = (List<UpgradeInfoBean>) ((Result) msg.obj).getObj();
                showCurrentVersionDialog(noUpdateList);
                break;
            case OTAUpdateModel.AUTO_CHECK_UPDATE: //有新版本
                ProgressUtil.hideLoading();
                // Reads the list stored in the model, not msg.obj.
                List<UpgradeInfoBean> auto_list = iotaModel.getCheckResult();
                showUpgradeInfoDialog(auto_list);
                break;
            case OTAUpdateModel.UPDATE_PROGRESS: //升级中
                // The payload must be an Integer; a null payload throws when unboxed.
                int progress = (Integer) ((Result) msg.obj).getObj();
                L.d(TAG, "presenter---mprogress" + progress);
                updating(progress);
                break;
            case OTAUpdateModel.UPDATE_SUCCESS: //升级成功
                ProgressUtil.hideLoading();
                success();
                // The view is reset right after the success or failure view is set, and before the
                // event is logged.
                resetUI();
                handleLog(1);
                break;
            case OTAUpdateModel.UPDATE_FAILED: //升级失败
                ProgressUtil.hideLoading();
                error();
                resetUI();
                handleLog(2);
                break;
            case UpgradeTimeOutCheckModel.UPGRADE_TIMEOUT: //升级超时
                ProgressUtil.hideLoading();
                error();
                resetUI();
                handleLog(16);
                break;
            case OTAUpdateModel.NEW_VERSION_FOUND:
                ProgressUtil.hideLoading();
                List<UpgradeInfoBean> list = iotaModel.getCheckResult();
                // A null or empty result routes nowhere. Otherwise the list is serialized to a
                // JSON array and passed to the "update_firmware" route together with the device
                // id.
                if (list != null && list.size() > 0) {
                    String upgradeInfoBeanString =
                            JSONArray.toJSONString(list);
                    Bundle bundle = new Bundle();
                    bundle.putString("devId", mDevId);
                    bundle.putString("upgrade_info", upgradeInfoBeanString);
                    UrlRouter.execute(new UrlBuilder(mContext, "update_firmware").putExtras(bundle));
                }
                break;
            // Posted by onConfirm 500 ms after startOTA.
            case SHOW_PROGRESS_DIALOG:
                showProgressDialog();
                break;
            case OTAUpdateModel.UPDATE_UPDATING: //蓝牙OTA升级中
                // Only changes the tip text and does not open the dialog.
                String updating = mContext.getString(com.tuya.ota.R.string.bluetooth_firmware_upgrade);
                firmwareUpgradeProgressView.showTip(updating);
                break;
            case OTAUpdateModel.UPGRADE_CHECK_FAILED:
                String err = ((Result) msg.obj).getError();
                ProgressUtil.hideLoading();
                updateCheckFailTip(err);
                break;
            // Network errors only show a toast; the loading indicator and any dialogs stay as they
            // are.
            case OTAUpdateModel.NET_ERR:
                String error = ((Result) msg.obj).getError();
                ToastUtil.shortToast(mContext, error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void resetUI() {
        firmwareUpgradeProgressView.reset();
    }

    /**
     * Opens the dialog and sets its tip only when it is not already showing, so repeated progress
     * messages and the delayed SHOW_PROGRESS_DIALOG do not stack dialogs.
     */
    private void showProgressDialog() {
        if (null == firmwareUpgradeProgressView) {
            firmwareUpgradeProgressView = new FirmwareUpgradeProgressView(mContext);
        }
        if (!firmwareUpgradeProgressView.isShow()) {
            firmwareUpgradeProgressView.showDialog();
            firmwareUpgradeProgressView.showTip(mContext.getString(com.tuya.ota.R.string.bluetooth_firmware_upgrade));
        }

    }

    /**
     * Builds one line per entry as type description, colon, current version, so an entry "Main" at
     * "1.0.2" gives "Main:1.0.2\n". The confirm callback is empty, so the dialog only informs.
     */
    protected void showCurrentVersionDialog(List<UpgradeInfoBean> list) {
        StringBuilder builder = new StringBuilder();
        for (UpgradeInfoBean upgradeInfoBean : list) {
            builder.append(upgradeInfoBean.getTypeDesc());
            builder.append(":");
            builder.append(upgradeInfoBean.getCurrentVersion());
            builder.append("\n");
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.firmware_no_update_title),
                builder.toString(), new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
    }

    /**
     * Lines here use getDesc, not the current version. On confirm: a missing device shows a toast,
     * category "sp" routes to the camera OTA screen with IPC_RESULT_OK, and any other device
     * starts the OTA in place.
     */
    private void showUpgradeInfoDialog(List<UpgradeInfoBean> upgradeInfoBeans) {
        StringBuilder message = new StringBuilder();
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            message.append(upgradeInfoBean.getTypeDesc());
            message.append(":");
            message.append(upgradeInfoBean.getDesc());
            message.append("\n");
        }
        L.d(TAG, "waitForUpgrade size :" + upgradeInfoBeans.size());

        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.firmware_has_upgrade_title),
                message.toString(),
                mContext.getString(R.string.firmware_upgrade_now),
                mContext.getString(R.string.cancel),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                        if (deviceBean == null) {
                            ToastUtil.showToast(mContext, "device not exist");
                        } else if (deviceBean.getProductBean().getCategory().equals("sp")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_camera_uuid", mDevId);
                            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "camera_ota", bundle, IPC_RESULT_OK));
                        } else {
                            // Removing the id lets handleLog report the result of this new
                            // upgrade.
                            if (logMap.containsKey(mDevId)) {
                                logMap.remove(mDevId);
                            }
                            startOTA();
                            // The progress dialog is opened through the handler 500 ms later, not
                            // directly.
                            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS_DIALOG, 500);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        // Declining when any entry is hardware-forced closes the hosting screen;
                        // the cast requires mContext to be an Activity.
                        if (isForceUpdate(upgradeInfoBeans)) {
                            ((Activity) mContext).finish();
                        }
                        return true;
                    }
                });
    }

    /**
     * The timeout watch starts together with the OTA, before any progress message arrives.
     */
    private void startOTA() {
        iotaModel.otaNow();
        mTimeOutCheckModel.start();
        mTimeOutCheckModel.setProgressTime();
    }

    /**
     * Kept in mAlertDialog so success, updating and onDestroy can dismiss it. setCancelable(false)
     * is applied after show, so the back key and outside taps do not close it.
     */
    protected void showUpgradeConfimDiaolg(String message, DialogInterface.OnClickListener listener) {
        mAlertDialog = DialogUtil.customDialog(mContext,
                mContext.getString(R.string.firmware_has_upgrade_title),
                message,
                mContext.getString(R.string.firmware_upgrade_now),
                mContext.getString(R.string.cancel), null, listener);
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertDialog = null;
            }
        });
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);
    }

    /**
     * Returns true at the first hardware-forced entry; an empty list gives false.
     */
    private boolean isForceUpdate(List<UpgradeInfoBean> list) {
        for (UpgradeInfoBean upgradeInfoBean : list) {
            if (FirmwareUtils.isHardwareForced(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the check error with empty confirm and cancel actions; mContext must be an Activity
     * for the cast.
     */
    private void updateCheckFailTip(String failTip) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(com.tuya.ota.R.string.ty_simple_confirm_title),
                failTip,
                mContext.getString(com.tuya.ota.R.string.ty_confirm),
                mContext.getString(com.tuya.ota.R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

}
