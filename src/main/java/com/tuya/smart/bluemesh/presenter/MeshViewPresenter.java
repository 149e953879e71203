/*
 * Drives the screen that finds Bluetooth mesh devices to add. The constructor registers a
 * Bluetooth state receiver that onDestroy unregisters, so the two calls are paired. checkBluetooth
 * and the receiver both lead to checkScanPermission. It checks Bluetooth permissions, Bluetooth
 * state, location permissions and GPS, in that order, and calls doScan only when all of them pass.
 * Scan results then come back from MeshViewModel through handleMessage and become view states,
 * passed to updateView as strings. gotoLoadingActivity hands the scanned devices to
 * AddMeshDeviceActivity.
 */
package com.tuya.smart.bluemesh.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.bluemesh.model.MeshViewModel;
import com.tuya.smart.bluemesh.view.IMeshView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;

public class MeshViewPresenter extends BasePresenter {
    public static final String TAG = "MeshViewPresenter huohuo";
    private IMeshView mView;
    private MeshViewModel mModel;
    private Context mContext;

    /**
     * Both location permission requests use this request code. GPS_REQUEST_CODE tags the return
     * from the location settings screen.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 222;
    public static final int GPS_REQUEST_CODE = 223;
    private CheckPermissionUtils checkPermission;

    /**
     * When Bluetooth turns on, the full permission and GPS check runs again and may start a scan.
     * When it turns off, the view switches to the closed state. States in between are ignored.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // If the extra is missing it defaults to 0, which matches none of the handled
                    // states.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    L.d(TAG, "bluetooth state change:" + blueState);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            checkScanPermission();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            mView.updateView("bluetooth_closed");

                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public MeshViewPresenter(Context context, IMeshView mView) {
        super(context);
        this.mContext = context;
        this.mView = mView;
        // The model is built with this presenter's mHandler. The context is cast to Activity here
        // and in the dialogs, so the presenter must be created from an Activity.
        this.mModel = new MeshViewModel(mContext, mHandler);
        checkPermission = new CheckPermissionUtils((Activity) mContext);
        init();
    }

    private void init() {
        IntentFilter statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mStatusReceive, statusFilter);
    }

    /**
     * A created mesh starts a scan. Found devices open the selection dialog and set
     * "mesh_scanned". A creation failure only shows a toast. The base handler still runs for every
     * message afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "msg what:" + msg.what);
        switch (msg.what) {
            case MeshViewModel.WHAT_MESH_CREATE_MESH_SUCC:
                doScan();
                break;
            case MeshViewModel.WHAT_MESH_FOUND_DEVICE:
                L.d(TAG, "showFoundDeviceDialog");
                // msg.obj is cast to a Result whose payload is treated as an ArrayList of found
                // devices.
                mView.showFoundDeviceDialog((ArrayList) ((Result) msg.obj).getObj());
                mView.updateView("mesh_scanned");
                break;
            case MeshViewModel.WHAT_MESH_FOUND_DEVICE_NULL:
                // 扫描超时，未找到能配网设备
                mView.updateView("mesh_scan_not_found");
                break;
            case MeshViewModel.WHAT_MESH_CREATE_MESH_FAIL:
                mView.toastMessage(mContext.getString(R.string.ty_mesh_ble_add_failure));
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * When Bluetooth is on but GPS is off, the view is also set to "bluetooth_closed", so that one
     * state covers both cases.
     */
    public void checkBluetooth() {
        int state = mModel.checkBluetooth();
        switch (state) {
            case MeshViewModel.MESH_BLUETOOTH_NULL: {
                mView.updateView("bluetooth_not");
            }
            break;
            case MeshViewModel.MESH_BLUETOOTH_OPEN: {
                if (checkGps()) {
                    checkScanPermission();
                } else {
                    mView.updateView("bluetooth_closed");
                }
            }
            break;
            case MeshViewModel.MESH_BLUETOOTH_CLOSE: {
                mView.updateView("bluetooth_closed");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reports only whether the GPS provider is enabled; network location is not checked.
     */
    public boolean checkGps() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsProvider) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a scan was started. If a Bluetooth permission is not registered, the
     * method ends with a toast. If the model returns state 2, it asks the system to enable
     * Bluetooth. Otherwise coarse location and then fine location must be granted, and GPS must be
     * on, before doScan runs.
     */
    public boolean checkScanPermission() {
        if (!CheckPermissionUtils.checkIsRegistPer(mContext, Manifest.permission.BLUETOOTH_ADMIN)
                || !CheckPermissionUtils.checkIsRegistPer(mContext, Manifest.permission.BLUETOOTH)) {
            ToastUtil.showToast(mContext, "This version not support bluetooth");
            return false;
        }
        int ret = mModel.checkBluetooth();
        if (ret == 2) {
            L.d(TAG, "openBluetooth");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mContext.startActivity(enableBtIntent);
        } else {
            L.d(TAG, "check location permission");
            // If either permission check returns false, the method falls through to false without
            // scanning.
            if (checkPermission.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
                if (checkPermission.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
                    L.d(TAG, "check location gps");
                    LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // Confirm opens location settings for a result tagged GPS_REQUEST_CODE.
                        // Cancel does nothing, so no scan starts.
                        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), "Please Open GPS", mContext.getString(R.string.ty_confirm), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                ((Activity) mContext).startActivityForResult(intent, GPS_REQUEST_CODE);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                    } else {
                        doScan();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Puts the view in "mesh_scanning" and starts the model's scan; the results arrive later
     * through handleMessage.
     */
    public void doScan() {
        L.d(TAG, "mModel.doScan()");
        mView.updateView("mesh_scanning");
        mModel.scanDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy should run once, because it unregisters the receiver that init registered.
        if (mContext != null && mStatusReceive != null) {
            mContext.unregisterReceiver(mStatusReceive);
        }
        mModel.onDestroy();
    }

    /**
     * The first added device whose upper-case hex vendor id ends in "08" is sent on its own with
     * arguments 2, 2, and any devices collected before it are dropped. For example, vendor id
     * 0x1008 gives "1008" and matches. If none matches, all added devices are sent with arguments
     * 1, 2.
     */
    public void gotoLoadingActivity() {
        ArrayList<SearchDeviceBean> searchBeanList = new ArrayList<>();
        for (SearchDeviceBean bean : mModel.getAddDevice()) {
            String venderId = Integer.toHexString(bean.getVendorId()).toUpperCase();
            L.e(TAG, "bean.getVendorId():" + venderId);
            if (venderId.endsWith("08")) {
                searchBeanList.clear();
                searchBeanList.add(bean);
                AddMeshDeviceActivity.gotoAddMeshDeviceActivity(mContext, searchBeanList, 2, 2, "");
                return;
            } else {
                searchBeanList.add(bean);
            }
        }
        AddMeshDeviceActivity.gotoAddMeshDeviceActivity(mContext, searchBeanList, 1, 2, "");
    }

    public void gotoMergeConfigActivity() {
        // Opens the route named "bleScan" through UrlRouter.
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "bleScan"));
    }


}
