/*
 * Drives firmware upgrade checks and installs for one device through the SDK's ITuyaOta instance,
 * and reports each outcome as a numbered result code. The constructor picks a Zigbee sub-device
 * OTA instance or a plain one, then registers itself as the listener, so onSuccess, onFailure and
 * onProgress relay install events. updateCheck and autoCheck fetch the upgrade list, checkVersion
 * sorts it into the shared infoList and noUpdateList, and checkResult or autoCheckResult then
 * decide which code to send. otaNow starts an install only while the device is cloud online and
 * records the start time; Wi-Fi devices also get server log entries for start, success and
 * failure.
 */
package com.tuya.smart.panel.firmware.model;

import android.content.Context;
import android.os.Message;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.constant.OtaLog;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OTAUpdateModel extends BaseModel implements IOtaListener, IOTAModel {
    /**
     * Result codes; OTAPresenter.handleMessage switches on these as msg.what and reads the payload
     * from msg.obj as a Result.
     */
    public static final int UPDATE_SUCCESS = 1;
    public static final int UPDATE_FAILED = 2;
    public static final int UPDATE_PROGRESS = 3;
    public static final int UPDATE_NO_UPDATE = 4;
    public static final int NEW_VERSION_FOUND = 5;
    public static final int UPDATE_UPDATING = 6;
    public static final int AUTO_CHECK_UPDATE = 8;
    public static final int NET_ERR = 9;
    public static final int FORECE_UPDATE = 10;
    public static int updateType = -1;
    public static final int UPGRADE_CHECK_FAILED = 11;
    private static final String TAG = "OTA";
    private ITuyaOta iTuyaOta;
    private String mDevId;
    /**
     * Entries with upgrade status 1 from the latest check. checkVersion rebuilds it and
     * getCheckResult returns this same list, so callers also see later clears and removals.
     */
    private volatile List<UpgradeInfoBean> infoList = new ArrayList<>();
    /**
     * Entries with status 0. checkResult compares its size with the fetched list to tell whether
     * every entry is already current.
     */
    private volatile List<UpgradeInfoBean> noUpdateList = new ArrayList<>();
    /**
     * Wall-clock millis of the last otaNow that started an install; 0 when none is recorded or
     * after clearOTAStartTimeStamp.
     */
    private long otaStartTime = 0;

    public OTAUpdateModel(Context context, SafeHandler handler, String mDevId) {
        super(context, handler);
        // deviceBean is null when the cache has no such device. Every later use checks for null,
        // and a null bean gets the plain OTA instance.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
            // Zigbee sub-devices are addressed by mesh id and node id as well as the device id.
            iTuyaOta = TuyaHomeSdk.newOTAInstance(deviceBean.getMeshId(), mDevId, deviceBean.getNodeId());
        } else {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        }
        // Registering this object routes the SDK's success, failure and progress callbacks to the
        // methods below.
        iTuyaOta.setOtaListener(this);
        otaLog = new OtaLog();
    }

    @Override
    public void onDestroy() {

        if (iTuyaOta != null) {
            iTuyaOta.onDestroy();
        }

        if (mHandler != null) {
            mHandler.destroy();
        }
    }

    @Override
    public void onSuccess(int type) {

        L.d(TAG, "ota success type" + type);
        // The SDK's type value becomes the payload, which the presenter casts back to int for the
        // view.
        resultSuccess(UPDATE_SUCCESS, type);
        if (deviceBean != null && deviceBean.isWifiDevice()) {
            sendLog("wifi_firmware_update", "update_success");
        }
    }

    @Override
    public void onFailure(int appUartType, String code, String errorMsg) {

        L.d(TAG, "fail type=" + appUartType + "--code=" + code + "--error=" + errorMsg);

        // The error code and message go into the result, and the presenter passes them to the
        // view's onFailed.
        resultError(UPDATE_FAILED, code, errorMsg);

        if (deviceBean != null && deviceBean.isWifiDevice()) {
            sendLog("wifi_firmware_update", "update_failure");
        }
    }

    @Override
    public void onProgress(int type, int progress) {
        L.d(TAG, "type=" + type + "--progress=" + progress);

        resultSuccess(UPDATE_PROGRESS, progress);

        // Besides the UPDATE_PROGRESS result, a separate message carries type in arg1 and progress
        // in arg2. Message.obtain leaves its what at 0, which matches none of the result codes.
        Message msg = Message.obtain();
        msg.arg1 = type;
        msg.arg2 = progress;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onTimeout(int i) {
    }

    /**
     * 检查固件信息
     */
    @Override
    public void updateCheck() {
        // An empty or null list sends no result code, so the caller hears nothing in that case.
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                if (list != null && list.size() > 0) {
                    L.d(TAG, "UpgradeInfoBean size=" + list.size());
                    // checkVersion must run first, because checkResult reads the lists it fills.
                    checkVersion(list);
                    checkResult(list);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                L.e(TAG, "check error " + s + "----" + "s1=" + s1);
                // Check failures report UPGRADE_CHECK_FAILED with the SDK's code and message.
                resultError(UPGRADE_CHECK_FAILED, s, s1);
            }
        });
    }

    @Override
    public void autoCheck() {
        // When the device is not cloud online this does nothing and reports nothing.
        if (checkDevNetwok())
            iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> list) {
                    if (list != null && list.size() > 0) {
                        L.d(TAG, "UpgradeInfoBean size=" + list.size());
                        checkVersion(list);
                        autoCheckResult();
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    L.e(TAG, "check error " + s + "----" + "s1=" + s1);
                    // A failed automatic check only hides any loading indicator and sends no error
                    // code.
                    ProgressUtil.hideLoading();
                }
            });
    }

    private void checkVersion(List<UpgradeInfoBean> list) {
        // Both lists are cleared first, so each check reflects only the latest fetch.
        infoList.clear();
        noUpdateList.clear();

        for (UpgradeInfoBean bean : list) {
            L.d(TAG, "UpgradeStatus=" + bean.getUpgradeStatus() + "--currentversion"
                    + bean.getCurrentVersion() + "--version=" + bean.getVersion());

            // Status 1 goes to infoList and status 0 to noUpdateList. Each status 2 entry sends
            // UPDATE_UPDATING with the whole list, and any other status lands in neither list.
            if (bean.getUpgradeStatus() == 1) {
                infoList.add(bean);
            } else if (bean.getUpgradeStatus() == 0) {
                noUpdateList.add(bean);
            } else if (bean.getUpgradeStatus() == 2) {
                /**
                 * 当次固件在升级中
                 */
                resultSuccess(UPDATE_UPDATING, list);
            }
        }
    }

    /**
     * Example with three entries: statuses 1, 0, 0 give NEW_VERSION_FOUND; statuses 0, 0, 0 give
     * UPDATE_NO_UPDATE with noUpdateList; statuses 0, 2, 0 give neither, since 2 is not 3 and
     * infoList is empty.
     */
    private void checkResult(List<UpgradeInfoBean> list) {
        if (infoList.size() > 0) {
            //发现新版本
            resultSuccess(NEW_VERSION_FOUND, null);
        } else if (list.size() == noUpdateList.size()) {
            //所有固件都无需升级
            resultSuccess(UPDATE_NO_UPDATE, noUpdateList);
        }
    }

    /**
     * Removes upgrade type 3 entries from infoList in place, through the iterator so that removal
     * during the loop does not throw. It signals AUTO_CHECK_UPDATE only if entries remain, and
     * since infoList is shared, a later getCheckResult also lacks the removed entries.
     */
    public void autoCheckResult() {
        for (Iterator<UpgradeInfoBean> iterator = infoList.iterator(); iterator.hasNext(); ) {
            UpgradeInfoBean info = iterator.next();
            if (info.getUpgradeType() == 3) {
                iterator.remove();
            }
        }
        if (infoList.size() > 0)
            resultSuccess(AUTO_CHECK_UPDATE, null);
    }

    @Override
    public List<UpgradeInfoBean> getCheckResult() {
        return infoList;
    }

    @Override
    public void otaNow() {
        // Without cloud connectivity the install is not started, and NET_ERR carries a localized
        // message with no code.
        if (checkDevNetwok()) {
            iTuyaOta.startOta();
            if (deviceBean != null && deviceBean.isWifiDevice()) {
                sendLog("wifi_firmware_update", "start_update");
            }
            // The timestamp is set only on this path, after startOta returns.
            otaStartTime = System.currentTimeMillis();
        } else {
            resultError(NET_ERR, null, mContext.getString(R.string.equipment_network_error));
        }
    }

    @Override
    public long getOTAStartTimeStamp() {
        return otaStartTime;
    }

    @Override
    public void clearOTAStartTimeStamp() {
        otaStartTime = 0;
    }

    private boolean checkDevNetwok() {
        // Only the cloud online flag counts, and a null bean counts as offline.
        return deviceBean != null && deviceBean.isCloudOnline();
    }

    private OtaLog otaLog;
    private DeviceBean deviceBean;

    /**
     * Fills the shared otaLog and sends its type and value to the server log. The type is set only
     * for the Wi-Fi upgrade type, and an unknown value leaves the previous entry's value in place
     * before sending.
     */
    private void sendLog(String type, String value) {
        if (deviceBean == null) {
            return;
        }

        if ("wifi_firmware_update".equals(type)) {
            otaLog.setType("wifi_firmware_update");
        }

        switch (value) {
            case "start_update":
                otaLog.setValue(new OtaLog.OtaValue(deviceBean.getDevId(), "start_update"));
                break;
            case "update_success":
                otaLog.setValue(new OtaLog.OtaValue(deviceBean.getDevId(), "update_success"));
                break;
            case "update_failure":
                otaLog.setValue(new OtaLog.OtaValue(deviceBean.getDevId(), "update_failure"));
                break;
            default:
                break;
        }
        L.logServer(otaLog.getType(), otaLog.getValue());
    }
}
