/*
 * Abstract presenter for the device-setup screen. It reads the Wi-Fi name, password, token and
 * uuid from the fragment arguments, shows progress, and reacts through protected callbacks for a
 * found, bound, successful or failed device. The first successful device triggers the tips and
 * success view, saves the encrypted Wi-Fi credentials, and after a short delay opens
 * ConnectedDevicesActivity with all devices found so far. Later successes are announced by an
 * event-bus post instead. The device and error lists decide whether stopping needs a confirmation
 * dialog and whether the analytics log ends as success. Subclasses supply stopConfig and
 * jumpToFirstPage.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.deviceconfig.utils.CacheUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BindDevicePresenter extends BasePresenter {

    protected static final long CONFIG_TIME_OUT = 120;

    private static final String TAG = "BindDevicePresenter";

    protected final IBindDeviceView mView;

    protected String mSsid;

    protected String mPassword;

    protected String mToken;

    protected List<DeviceBean> mDevList;

    protected List<ConfigErrorRespBean> errorList;

    /**
     * Each flag lets its tip fire once per presenter, even when several devices succeed.
     */
    protected boolean isNotifyBind;
    protected boolean isNotifyFind;
    protected boolean isNotifyActiveSuccess;
    protected final Activity mActivity;

    /**
     * Passed to ConnectedDevicesActivity as an extra, and inverted to startActivityForResult. This
     * class never changes it.
     */
    protected boolean isContinueUpdating;

    /**
     * True means no setup is running. It starts true, startConfig sets it false, and a confirmed
     * stop sets it back to true. confirmStopConfig does nothing while it is true.
     */
    protected boolean mCancelConfigDialog = true;

    protected String mUuid;

    protected boolean mStop;

    public BindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        mView = view;
        mActivity = activity;
        mDevList = new ArrayList<>();
        errorList = new ArrayList<>();
        initBundleData(fragment);
    }

    private void initBundleData(Fragment fragment) {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. Any missing key simply yields a null field.
        mSsid = fragment.getArguments().getString("INTENT_CONFIG_DEV_SSID");
        mPassword = fragment.getArguments().getString("INTENT_CONFIG_DEV_PASSWORD");
        mToken = fragment.getArguments().getString("INTENT_CONFIG_DEV_TOKEN");
        mUuid = fragment.getArguments().getString("INTENT_CONFIG_DEV_UUID");
        L.d(TAG, "ssid: " + mSsid);
    }

    public abstract void stopConfig();

    public void startConfig() {
        // Clearing the flag is what lets confirmStopConfig act.
        mCancelConfigDialog = false;
        mView.showProgressAnimation();
    }

    protected void onFindDevSuccess(String devId) {
        if (!isNotifyFind) {
            isNotifyFind = true;
            mView.showDeviceFindTip(devId);
        }
    }

    protected void onBindSuccess(String id) {
        if (!isNotifyBind) {
            isNotifyBind = true;
            mView.showBindDeviceSuccessTip();
        }
    }

    protected void onConfigSuccess(String id) {
        // An id the SDK cache cannot resolve is dropped entirely: it gets no log entry, no list
        // entry and no notification.
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        if (devBean == null) {
            return;
        }
        //日志埋点 不要删除
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        // Analytics entries are written only while a log session is active. A missing product bean
        // is logged as the string "null".
        if (mLogUpdate.isUpdateStart()) {
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("device_id", devBean.getDevId());
            mMap.put("device_name", devBean.getName());
            mMap.put("product_id", devBean.getProductId());
            if (devBean.getProductBean() != null) {
                mMap.put("product_category", devBean.getProductBean().getCategory());
            } else {
                mMap.put("product_category", "null");
            }
            mLogUpdate.trackUpdateBusinessLog(mMap);

        }
        // The UI download starts for every resolved success, including repeats after the first.
        TuyaUIDownloadManager.getInstance().startDownloader(devBean.getUi(), devBean.getUiType(),devBean.getUiPhase(), devBean.getDevId(), -1L, 3);
        // The device is added without checking for an earlier entry with the same id.
        mDevList.add(devBean);
        // After the first activation, each further device only posts
        // DevConfigSuccessUpdateEventModel with its id. The tips, the credential save and the
        // navigation below run once.
        if (isNotifyActiveSuccess) {
            //多次激活， 发送事件更新页面
            DevConfigSuccessUpdateEventModel model =
                    new DevConfigSuccessUpdateEventModel();
            model.setDevId(id);
            TuyaSmartSdk.getEventBus().post(model);
            return;
        }
        // Setting the flag here sends every later success through the event branch above.
        isNotifyActiveSuccess = true;
        // 激活成功再通知
        onBindSuccess(id);
        // 激活成功再通知
        onFindDevSuccess(id);

        mView.showSuccessView();

        //保存当前连接wifi的加密密码
        if (!TextUtils.isEmpty(mSsid)) {
            // The password is stored AES-encrypted in two places. One is StorageHelper, under a
            // key built from the SSID (an SSID of home gives TY_WIFI_PASSWDhome). The other is a
            // JSON cache file that also holds the SSID. An empty SSID skips both.
            StorageHelper.setStringValue("TY_WIFI_PASSWD" + mSsid, AES.encryptString(mPassword, "YOUR_AES_KEY_16B"));
            Map<String, String> info = new HashMap<>();
            info.put("wifiSsid", mSsid);
            String encryptPassword = AES.encryptString(mPassword, "YOUR_AES_KEY_16B");
            info.put("wifiPass", encryptPassword);
            File file = new File(CacheUtil.getCachePath());
            file.mkdirs();
            // A failed write deletes the file, so no partial credentials file stays on disk.
            if (!FileUtil.byteToFile(JSON.toJSONBytes(info), CacheUtil.getCacheFile(mActivity, "ez_wifi_config_info"))) {
                FileUtil.delete(CacheUtil.getCacheFile(mActivity, "ez_wifi_config_info"));
            }
        }
        // Navigation runs 500 ms later on mHandler, after the success view is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoConnectedDevicesActivity();
            }
        }, 500L);
    }

    protected void onConfigFailure(String errorCode, String error) {
        // Code 1007 carries a JSON array of per-device errors that replaces errorList and is
        // logged item by item. Any other code only ends the analytics log as a failure. Neither
        // branch updates the view.
        if ("1007".equals(errorCode)) {
            errorList = JSONArray.parseArray(error, ConfigErrorRespBean.class);
            //日志埋点 不要删除
            ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
            if (mLogUpdate.isUpdateStart()) {
                for (ConfigErrorRespBean item : errorList) {
                    Map<String, Object> mMap = new HashMap<>();
                    mMap.put("device_id", item.getId());
                    mMap.put("device_name", item.getName());
                    mMap.put("device_bind_info", item.getErrorMsg());
                    mLogUpdate.trackUpdateBusinessLog(mMap);
                }
            }
        } else {
            //日志埋点 不要删除
            ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
            if (mLogUpdate.isUpdateStart()) {
                Map<String, Object> endMap = new HashMap<>();
                endMap.put("config_result", "failure");
                mLogUpdate.endUpdateBusinessLog(endMap);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        if (mLogUpdate.isUpdateStart()) {
            final Map<String, Object> endMap = new HashMap<>();
            // The log ends as success when at least one device succeeded or at least one 1007
            // error entry arrived. Otherwise onDestroy does not end it.
            if ((mDevList != null && mDevList.size() > 0) || (errorList != null && errorList.size() > 0)) {
                endMap.put("config_result", "success");
                mLogUpdate.endUpdateBusinessLog(endMap);
            }
        }
    }

    public void confirmStopConfig() {
        if(mCancelConfigDialog == true){
            return;
        }
        // With nothing bound and no per-device errors, the user must confirm in a dialog before
        // setup stops. Otherwise setup stops at once and no cancel entry is logged.
        if ((mDevList == null || mDevList.size() <= 0) && (errorList == null || errorList.size() <= 0)) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.ty_add_stop),mActivity.getString(R.string.ty_confirm), mActivity.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // The subclass stops its setup, the run is marked stopped, the
                            // subclass moves to its first page, and then this activity finishes.
                            stopConfig();
                            mCancelConfigDialog = true;
                            jumpToFirstPage();
                            mActivity.finish();
                            //日志埋点 不要删除
                            ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                            if (mLogUpdate.isUpdateStart()) {
                                Map<String, Object> endMap = new HashMap<>();
                                endMap.put("config_result", "cancel");
                                mLogUpdate.endUpdateBusinessLog(endMap);
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            stopConfig();
            mCancelConfigDialog = true;
            jumpToFirstPage();
            mActivity.finish();
        }
    }

    public boolean isCancel() {
        return mCancelConfigDialog;
    }

    protected void gotoConnectedDevicesActivity() {
        // Nothing is opened when no device has succeeded.
        if (mDevList == null || mDevList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(mActivity, ConnectedDevicesActivity.class);
        // Null fields and null lists are written explicitly, so the receiving activity gets every
        // key.
        String selectedJson = JSON.toJSONString(mDevList, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullListAsEmpty);
        intent.putExtra("devicelist", selectedJson);
        intent.putExtra("isContinueUpdating", isContinueUpdating);
        // The result returns to mActivity with request code 911. The last flag passed is the
        // inverse of isContinueUpdating.
        ActivityUtils.startActivityForResult(mActivity, intent, 911, 0, !isContinueUpdating);
    }

    protected abstract void jumpToFirstPage();
}
