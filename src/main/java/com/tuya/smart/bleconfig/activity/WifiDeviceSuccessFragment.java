/*
 * The result screen after Wi-Fi configuration. Its arguments give the bound device id, name and
 * UUID, plus optional error details. The presenter's updateDevList builds a success list and an
 * error list and passes both to updateList. The success list holds the device if the SDK cache has
 * it. The error list holds one entry when an error code is present. On finish, the screen closes
 * the earlier activities. It sends a control-panel event when the adapter has a usable device. It
 * then returns the identifiers to the calling activity with RESULT_OK.
 */
package com.tuya.smart.bleconfig.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceSuccessFragment extends BindDeviceSuccessFragment {

    private String deviceId;
    private String deviceName;
    private String devUUID;

    private String errorCode;
    private String errorDevId;
    private String errorMsg;
    private String errorIconUrl;
    private String errorName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // An absent key becomes "" here, and with no bundle the fields stay null.
            // TextUtils.isEmpty treats both cases as missing.
            deviceId = bundle.getString("key_deviceId", "");
            deviceName = bundle.getString("key_deviceName", "");
            devUUID = bundle.getString("key_uuid", "");

            errorCode = bundle.getString("key_error_code", "");
            errorDevId = bundle.getString("key_error_devId", "");
            errorMsg = bundle.getString("key_error_msg", "");
            errorIconUrl = bundle.getString("key_error_iconUrl", "");
            errorName = bundle.getString("key_error_name", "");
        }
    }

    @Override
    public BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView iBindDeviceSuccessView) {
        return new BindDeviceSuccessPresenter(context, iBindDeviceSuccessView){
            @Override
            public void updateDevList() {
                new ConfigErrorRespBean().setErrorCode("");
                List<DeviceBean> successDeviceBean = new ArrayList<>();
                // The device is read from the SDK's local data instance. An empty id or a missing
                // device gives an empty success list.
                if(!TextUtils.isEmpty(deviceId)) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                    if (deviceBean != null) {
                        successDeviceBean.add(deviceBean);
                    }
                }

                List<ConfigErrorRespBean> errorRespBeanList = new ArrayList<>();
                // An error entry is added only when an error code is present. Its other fields may
                // be empty strings.
                if(!TextUtils.isEmpty(errorCode)) {
                    ConfigErrorRespBean errorRespBean = new ConfigErrorRespBean();
                    errorRespBean.setErrorCode(errorCode);
                    errorRespBean.setId(errorDevId);
                    errorRespBean.setIconUrl(errorIconUrl);
                    errorRespBean.setErrorMsg(errorMsg);
                    errorRespBean.setName(errorName);
                    errorRespBeanList.add(errorRespBean);
                }

                // Example: a deviceId that is found and an empty errorCode give one device and
                // zero errors.
                updateList(successDeviceBean, errorRespBeanList);
            }
        };
    }

    @Override
    public void finishAndBackActivity() {
        // mAdapter comes from the superclass. A null result means no device is usable to open.
        DevConfigFacadeBean bean = mAdapter.getDevConfigFacadeBeanCanUse();
        if (bean != null) {
            // closeBeforeActivity runs on both branches. The panel event fires only with a usable
            // device and carries that device's id.
            EventSender.closeBeforeActivity();
            EventSender.sendDevControlPanelOpenedEvent(bean.getDevId());
        } else {
            EventSender.closeBeforeActivity();
        }

        Intent data = new Intent();

        // The result reuses the argument keys "key_uuid", "key_deviceName" and "key_deviceId", and
        // adds a fixed message.
        data.putExtra("key_uuid", devUUID);
        data.putExtra("key_deviceName", deviceName);
        data.putExtra("key_deviceId", deviceId);
        data.putExtra("key_msg", "config success");

        // Once the fragment is detached, getActivity is null and no result is set, but
        // finishActivity still runs.
        if(getActivity() != null){
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        finishActivity();
    }
}
