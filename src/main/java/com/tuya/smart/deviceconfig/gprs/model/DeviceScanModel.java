/*
 * Runs the two device-binding requests for the scan screen and reports each outcome through the
 * shared handler instead of a return value. deviceGprsBind looks up the current home id itself and
 * binds through the long-lived ConfigBusiness field. deviceNbBind takes the home id from the
 * caller and builds a fresh ConfigBusiness for every call. Every callback becomes a handler
 * message whose what-code is one of DeviceScanPresenter's MSG_DEVICE_* constants.
 */
package com.tuya.smart.deviceconfig.gprs.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.gprs.presenter.DeviceScanPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.CommonUtil;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.utils.MessageUtil;

public class DeviceScanModel extends BaseModel implements IDeviceScanModel {
    /**
     * Only this instance is released in onDestroy; it serves the GPRS path alone.
     */
    private ConfigBusiness mBusiness;
    public DeviceScanModel(Context ctx,SafeHandler handler) {
        super(ctx, handler);
        mBusiness = new ConfigBusiness();
    }

    @Override
    public void deviceGprsBind(String uuid,String time) {
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        final long homeId = mFamilyServiceImpl.getCurrentHomeId();
        // The same uuid fills both id arguments of deviceBind, and the home id comes from the
        // family service looked up just above.
        mBusiness.deviceBind(homeId, uuid, uuid, time, new Business.ResultListener<CommonDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonDeviceBean deviceBean, String s) {
                // The presenter casts msg.obj of this message to Result and shows its error text,
                // so the fail message must keep carrying the response.
                mHandler.sendMessage(MessageUtil.getCallFailMessage(DeviceScanPresenter.MSG_DEVICE_GPRS_BIND_FAIL, businessResponse));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonDeviceBean deviceBean, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(DeviceScanPresenter.MSG_DEVICE_GPRS_BIND_SUCC, deviceBean));
            }
        });
    }

    @Override
    public void deviceNbBind(long homeId, String verifyCode) {
        // This per-call instance is not stored, so onDestroy at the end of the class does not
        // reach it.
        ConfigBusiness configBusiness = new ConfigBusiness();
        configBusiness.startNBConfig(verifyCode, homeId, CommonUtil.getTimeZone(), new Business.ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceBean deviceBean, String s) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(DeviceScanPresenter.MSG_DEVICE_NB_BIND_FAIL, businessResponse));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceBean deviceBean, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(DeviceScanPresenter.MSG_DEVICE_NB_BIND_SUCC, deviceBean));
            }
        });
    }


    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
