/*
 * Runs the camera QR code setup flow inside the shared config screen. startConfig shows the Wi-Fi
 * choice page and adds "camera_qc" to the business log if that log has started. The pages then
 * talk back through switch events: 12 opens the bind page, 11 the connect help page, 18 the QR
 * code page, 13 the success page, and 14 the failure dialog. Credentials travel between pages
 * under extra_key_* names and are copied into new bundles under the INTENT_CONFIG_DEV_* names that
 * the camera fragments read. The config result is set to 1 on success and to 2 on failure.
 */
package com.tuya.smart.deviceconfig.camera.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.camera.fragment.CameraBindDeviceFragment;
import com.tuya.smart.deviceconfig.camera.fragment.CameraBindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.camera.fragment.CameraConfigFragment;
import com.tuya.smart.deviceconfig.camera.fragment.CameraConnectHelpFragment;
import com.tuya.smart.deviceconfig.camera.fragment.CameraWifiChooseFragment;
import com.tuya.smart.deviceconfig.camera.model.CameraDevStatusModel;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceCameraConfigPresenter extends DeviceConfigPresenter {

    public DeviceCameraConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    /**
     * start config
     *
     */
    @Override
    public void startConfig() {
        // The first page is shown before logging, so the page appears even when no log is running.
        showCameraWifiChooseFragment();
        ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        if (update.isUpdateStart()) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("config_type", "camera_qc");
            update.trackUpdateBusinessLog(trackMap);
        }
    }

    /**
     * Adds the Wi-Fi choice page with the view's default animation; it is the first step of this
     * flow.
     */
    public void showCameraWifiChooseFragment(){
        CameraWifiChooseFragment cameraWifiChooseFragment = new CameraWifiChooseFragment();
        this.mView.addFragmentWithDefaultAnimation(cameraWifiChooseFragment);
    }



    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new CameraDevStatusModel(context);
    }




    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        // The base handler runs first, so shared switch codes are handled before the
        // camera-specific ones below.
        super.onEventMainThread(event);
        int jumpFragmentStatus = event.getSwitchStatus();
        switch (jumpFragmentStatus){
            //WifiChoose页面,切换到QCPro设备配网页面
            case 12:
                showConfig(event.getBundle());
                break;
            //qrcode的用户帮助页面
            case 11:
                gotoQRConnectHelpActivity(event.getBundle());
                break;
            //qrcode配网成功页面
            case 13:
                showSuccessFragment();
                break;
            //qrcode配网失败页面
            case 14:
                showQRCodeCameraConfigFailure();
                break;
            //去配网页面
            case 18:
                showQRCodeCameraConfigFragment(event.getBundle());
                break;
            case 15:
                // No break here, so it falls through to default, which only breaks; nothing else
                // follows the cancel.
                cancelConfig();
            default:
                break;
        }

    }










    protected void showSuccessFragment() {
        mView.addFragmentWithDefaultAnimation(new CameraBindDeviceSuccessFragment());
        // Result 1 is recorded on success; the failure dialog records 2.
        ConfigBusinessLogUpdate.getInstance().setConfigResult(1);
    }


    /**
     * 展示Qrcode配网界面
     */
    private void showConfig(Bundle data) {
        Bundle bundle = new Bundle();
        // Copies the credentials from the extra_key_* names to the INTENT_CONFIG_DEV_* names; a
        // missing key becomes null.
        bundle.putString("INTENT_CONFIG_DEV_SSID", data.getString("extra_key_ssid"));
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", data.getString("extra_key_pwd"));
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", data.getString("extra_key_token"));
        addQCProFragment(bundle);
    }

    /**
     * 进入QCpro设备的配网界面
     *
     */
    private void addQCProFragment(Bundle bundle) {
        // Clears the existing fragments first, so the bind page replaces the pages before it
        // instead of going on top of them.
        this.mView.clearFragments();
        addFragment(new CameraBindDeviceFragment(), bundle);
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("config_type", "qc");
        // If the log is running, this only adds "qc" to it; otherwise it starts a new log with the
        // map and a fixed string identifier.
        if (mLogUpdate.isUpdateStart())
            mLogUpdate.trackUpdateBusinessLog(map);
        else
            mLogUpdate.startUpdateBusinessLog(map, "4fe07b5de306e577c49baa22d9624e43");
    }



    /**
     * 展示Qrcode配网失败的dialog
     */
    private void showQRCodeCameraConfigFailure() {

        // The dialog is stored in a field of the base presenter. mContext must be an Activity,
        // because it is cast twice here.
        mFailuerDialog = FamilyDialogUtils.showCustomConfirmAndCancleDialog(((Activity) mContext),
                mContext.getString(R.string.config_failure_title), "",
                LayoutInflater.from(((Activity) mContext)).inflate(R.layout.config_failure_tips_layout, null),
                mContext.getString(R.string.ty_share_details), mContext.getString(R.string.config_failure_try_again), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming closes the whole setup activity.
                        mView.finishActivity();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        //进入帮助界面
                        goForHelp(mDevStatusModel.getData().getApHelpUrl(), mDevStatusModel.getData().getEzHelpUrl());
                        return false;
                    }
                });
        ConfigBusinessLogUpdate.getInstance().setConfigResult(2);
    }


    /**
     * 展示qrcode配网的fragment
     *
     * @param data 包含ssid、password和token
     */
    private void showQRCodeCameraConfigFragment(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", data.getString("extra_key_ssid"));
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", data.getString("extra_key_pwd"));
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", data.getString("extra_key_token"));

        // The help URL comes from the status model that the base presenter holds; this needs
        // mDevStatusModel to be set before event 18 arrives.
        bundle.putString("helpUrl", mDevStatusModel.getHelpUrl());

        addFragment(new CameraConfigFragment(), bundle);
    }

    /**
     * 跳转到qrcode帮助页面
     */
    private void gotoQRConnectHelpActivity(Bundle data){
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", data.getString("extra_key_ssid"));
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", data.getString("extra_key_pwd"));
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", data.getString("extra_key_token"));
        // Same bundle shape as the QR code page, so the help page gets the credentials plus the
        // help URL.
        bundle.putString("helpUrl", mDevStatusModel.getHelpUrl());

        addFragment(new CameraConnectHelpFragment(), bundle);
    }

}
