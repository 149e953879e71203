/*
 * Runs the Bluetooth device scan screen. The constructor listens for adapter state changes and for
 * page-close events on the SDK event bus. It also builds the model with the presenter's handler
 * and the activity's "helpUrl" extra. The model reports back through handler messages that refresh
 * the list, add one found device or offer a rescan. Device clicks go to the model's startConfig,
 * and configSuccess, configFail and alreadyBind take the results of configuration. Rescans started
 * from its dialogs go through checkScanPermission, and onDestroy must run to release the receiver,
 * the event bus registration, the model and any open failure dialog.
 */
package com.tuya.smart.bleconfig.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.bleconfig.R;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.bleconfig.bean.ScanDevItemBean;
import com.tuya.smart.bleconfig.model.BLEConfigConfigModel;
import com.tuya.smart.bleconfig.model.IBLEConfigModel;
import com.tuya.smart.bleconfig.view.IBLEScanView;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class BLEDevScanPresenter extends BasePresenter implements PageCloseEvent {
    /**
     * Handler message codes that the model sends; handleMessage consumes these three and passes
     * any other code to the base class.
     */
    public final static int MSG_SCAN_UPDATE = 1015;
    public final static int MSG_CONFIG_GET = 1013;
    public final static int MSG_SCAN_NOTHING = 1018;
    public static final String TAG = "scan:Presenter";

    /**
     * Only the adapter's switch to STATE_OFF reacts, by offering a rescan or closing the screen; a
     * missing EXTRA_STATE reads as 0 and is ignored like every other state.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        L.d(TAG, "bluetooth state change:" + blueState);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_OFF:
                                showScanBleCloseDialog();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private IBLEScanView mView;
    private IBLEConfigModel mModel;
    private Activity mActivity;
    private CheckPermissionUtils checkPermission;



    public BLEDevScanPresenter(Activity activity, IBLEScanView view) {
        mView = view;
        mActivity = activity;
        checkPermission = new CheckPermissionUtils(activity);
        // Registered here and unregistered in onDestroy, so each presenter instance must be
        // destroyed exactly once.
        mActivity.registerReceiver(mStatusReceive, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        String helpUrl = activity.getIntent().getStringExtra("helpUrl");

        // The model keeps the scan list and posts its results to this presenter's handler, so
        // messages arrive in handleMessage below.
        mModel = new BLEConfigConfigModel(activity, helpUrl, mHandler);

        TuyaSdk.getEventBus().register(this);

    }

    /**
     * Picks the model call by config type: a single device from the single-BLE provider, or a
     * Wi-Fi device, is configured alone from datas.get(0); other single devices and "together"
     * types pass the whole list plus a mode flag. datas must not be empty for the single and Wi-Fi
     * branches, and unknown types do nothing.
     */
    public void onDeviceClick(String type, List<ScanDeviceBean> datas, ScanDevItemBean itemBean) {
        L.d(TAG, "onDeviceClick() called with: configType = [" + type + "], datas = [" + datas + "]");
        if (BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(type)) {
            if (datas.get(0).getProviderName().equals(BleConfigType.PROVIDER_SINGLE_BLE.getType())) {
                mModel.startConfig(datas.get(0));
            } else {
                // Passes 2 when every other shown device is already bound and 1 otherwise, as
                // isAllScanDeviceBind works out.
                mModel.startConfig(datas, type, isAllScanDeviceBind(itemBean) ? 2 : 1);
            }
        } else if (BleConfigType.CONFIG_TYPE_TOGETHER.getType().equals(type) || BleConfigType.CONFIG_TYPE_SIG_TOGETHER.getType().equals(type)) {
            mModel.startConfig(datas, type, isAllScanDeviceBind(itemBean) ? 2 : 1);
        } else if (BleConfigType.CONFIG_TYPE_WIFI.getType().equals(type)) {
            mModel.startConfig(datas.get(0));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCAN_UPDATE:
                L.d(TAG, "MSG_SCAN_UPDATE");
                updateList();
                break;
            case MSG_CONFIG_GET:
                // The model must send a Result whose object is a ScanDeviceBean, or these casts
                // throw.
                Result result = (Result) msg.obj;
                ScanDeviceBean scanDeviceBean = (ScanDeviceBean) result.getObj();
                mView.addScanDeviceBean(scanDeviceBean);
                break;
            case MSG_SCAN_NOTHING:
                showScanNothingDialog();
                break;
            default:
                return super.handleMessage(msg);
        }
        // Returning true marks the three known codes as handled, so the base class never sees
        // them.
        return true;
    }

    private void showScanNothingDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                mActivity.getString(R.string.ty_mesh_ble_discover_noconnect),
                mActivity.getString(R.string.ty_mesh_ble_rescan),
                mActivity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        // Rescanning re-runs the whole permission, Bluetooth and GPS check rather
                        // than calling the model directly.
                        checkScanPermission();
                    }

                    @Override
                    public void onCancelClick() {
                        mActivity.finish();
                    }
                });
    }

    public void updateList() {
        L.d(TAG, "MSG_SCAN_UPDATE");
        mView.updateList(mModel.getBLEDevList());
    }

    /**
     * Marks the uuid as bound in the model and redraws the list first, so the list is updated even
     * when the device lookup below fails and the method returns early.
     */
    public void configSuccess(String devId, String uuid, String deviceName) {
        mModel.setBindData(uuid);
        mView.updateList(mModel.getBLEDevList());

        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (dev == null) return;
        List<DeviceBean> devices = new ArrayList<>();
        devices.add(dev);
        Intent intent = new Intent(mActivity, ConnectedDevicesActivity.class);
        // The one-device list is sent as JSON, writing null fields and turning null lists into
        // empty arrays.
        String j = JSON.toJSONString(devices, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullListAsEmpty);
        intent.putExtra("devicelist", j);
        ActivityUtils.startActivity(mActivity, intent, 0, true);
        // Opens the connected-devices screen, then asks the earlier activities to close.
        EventSender.closeBeforeActivity();
    }

    public void alreadyBind(String errorCode, String errorDevId, String errorMsg, String errorIconUrl, String errorName) {
        // Shows the result screen with an empty first argument and the error details passed
        // through unchanged.
        mModel.jumpToSuccessFragment("", errorCode, errorDevId, errorMsg, errorIconUrl, errorName);
    }


    public void configFail() {
        // The flag stops a second failure dialog from stacking on one that is already showing;
        // both buttons clear it again.
        if (!mHasADialogShown) {
            mHasADialogShown = true;
            mDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                    mActivity.getString(R.string.bluetooth_on_failure),
                    mActivity.getString(R.string.bluetooth_on_failure_ex),
                    mActivity.getString(R.string.ty_ez_status_failed_know),
                    mActivity.getString(R.string.ty_ez_help), false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            mHasADialogShown = false;
                            mActivity.finish();
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            mHasADialogShown = false;
                            // The help button looks up the FAQ domain and opens it in the in-app
                            // browser.
                            getDomainUrl();
                            return false;
                        }
                    });
        }
    }

    private void getDomainUrl() {
        ProgressUtils.showLoadingViewFullPage(mActivity);
        String bizCode = "faq";
        String bizCodeKey = "mesh4";
        // The loading view is hidden on both success and error, so the page never stays blocked;
        // on error only the message is shown as a toast.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, bizCodeKey, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                ProgressUtils.hideLoadingViewFullPage();
                goForHelp(domain);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(mActivity, errorMsg);
            }
        });

    }

    private void goForHelp(String url) {
        // Extras tell BrowserActivity to skip login, allow refresh, show a toolbar titled with the
        // help string, and load the given url.
        Intent intent = new Intent(mActivity, BrowserActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Title", mActivity.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", url);
        mActivity.startActivity(intent);
    }

    private void gotoPanel(String devId) {
        EventSender.sendDevControlPanelOpenedEvent(devId);
        EventSender.closeBeforeActivity();
    }

    private void showScanBleCloseDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                mActivity.getString(R.string.bleconfig_ble_not_open),
                mActivity.getString(R.string.ty_mesh_ble_rescan),
                mActivity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        checkScanPermission();
                    }

                    @Override
                    public void onCancelClick() {
                        mActivity.finish();
                    }
                });
    }

    public void checkScanPermission() {
        // Both Bluetooth permissions must be declared, or the scan is refused with a toast. Data
        // is cleared and the list redrawn before any other check, so an aborted rescan still
        // leaves an empty list.
        if (CheckPermissionUtils.checkIsRegistPer(mActivity, Manifest.permission.BLUETOOTH_ADMIN) &&
                CheckPermissionUtils.checkIsRegistPer(mActivity, Manifest.permission.BLUETOOTH)) {
            clearSearchData();
            updateList();
            // Short-circuits: location permission (request code 222) is only checked once the view
            // reports Bluetooth is on.
            if(mView.checkAndOpenBle() && checkPermission.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, 222)){
                LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                // With GPS off, the user is sent to location settings with request code 223, or
                // the screen closes; the scan starts only when GPS is on or the location service
                // is unavailable.
                if (locationManager != null &&!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                            mActivity.getString(R.string.bleconfig_open_gps_tip),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    mActivity.startActivityForResult(intent, 223);
                                }
                                @Override
                                public void onCancelClick() {
                                    mActivity.finish();
                                }
                            });
                } else {
                    mModel.requestScan(true);
                }
            }
        } else {
            ToastUtil.showToast(mActivity, "This version not support bluetooth");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(mStatusReceive);
        // clearSearchData uses mModel, so it must run before the model is destroyed and set to
        // null below.
        clearSearchData();
        TuyaSdk.getEventBus().unregister(this);
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
            mModel = null;
        }
        // Closes a failure dialog still on screen so it does not outlive the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog mDialog;
    private boolean mHasADialogShown = false;

    public void clearSearchData() {
        mModel.clearData();
    }

    /**
     * Returns true when every shown item other than target is bound; an empty list, or one holding
     * only target, also gives true. Example: items A (target, unbound), B (bound) and C (unbound)
     * give false because of C.
     */
    private boolean isAllScanDeviceBind(ScanDevItemBean target) {
        boolean isAllBind = true;
        List<ScanDevItemBean> showScanDevice = mView.getShowScanDevice();
        for (ScanDevItemBean itemBean : showScanDevice) {
            if (!TextUtils.equals(target.getId(), itemBean.getId()) && !itemBean.isBind()) {
                isAllBind = false;
                break;
            }
        }
        return isAllBind;
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        mActivity.finish();
    }


}
