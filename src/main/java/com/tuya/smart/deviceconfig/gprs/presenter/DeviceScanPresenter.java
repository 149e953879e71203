/*
 * Drives the scan-and-bind screen. It forwards bind requests to DeviceScanModel, which answers
 * later through the shared mHandler using the MSG_DEVICE_* codes declared here. handleMessage
 * turns each answer into a toast or a jump to the success page, hiding the loading view in both
 * cases. The constructor also registers with the SDK event bus, which brings a scanned uuid for
 * the view and a page-close event that finishes the host activity. onDestroy must run to release
 * the model and the bus registration.
 */
package com.tuya.smart.deviceconfig.gprs.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.gprs.model.DeviceScanModel;
import com.tuya.smart.deviceconfig.gprs.model.IDeviceScanModel;
import com.tuya.smart.deviceconfig.gprs.view.IDeviceScanView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.ScanGpsConfigEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

public class DeviceScanPresenter extends BasePresenter implements ScanGpsConfigEvent, PageCloseEvent {
    private Context mContext;
    private IDeviceScanView mView;
    private IDeviceScanModel mModel;

    public DeviceScanPresenter(Context context, IDeviceScanView view){
        super(context);
        mView = view;
        mContext = context;
        // The model posts to this presenter's mHandler, which is how its results reach
        // handleMessage.
        mModel = new DeviceScanModel(context,mHandler);
        // The registration lasts until onDestroy; without that call this presenter stays
        // subscribed.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void deviceGprsBind(String ugrid,String time){
        mModel.deviceGprsBind(ugrid,time);
    }

    /**
     * Unlike the GPRS path, the home id is resolved here and passed into the model.
     */
    public void deviceNbBind(String verifyCode){
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();
        mModel.deviceNbBind(homeId,verifyCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The four bind codes are consumed and return true; any other code falls through to the
        // base handler.
        switch (msg.what) {
            case MSG_DEVICE_GPRS_BIND_FAIL:{
                // Both fail codes carry a Result whose error text is shown as a short toast.
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.getError());
                mView.hideLoading();
                return true;
            }
            case MSG_DEVICE_GPRS_BIND_SUCC:{
                CommonDeviceBean bean = (CommonDeviceBean)msg.obj;
                mView.hideLoading();
                // Success passes the bound device's id to the view; the GPRS and NB results use
                // different bean types.
                mView.gotoSucc(bean.getDevId());
                return true;
            }
            case MSG_DEVICE_NB_BIND_FAIL:{
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.getError());
                mView.hideLoading();
                return true;
            }
            case MSG_DEVICE_NB_BIND_SUCC:{
                DeviceBean devbean = (DeviceBean) msg.obj;
                mView.hideLoading();
                mView.gotoSucc(devbean.getDevId());
                return true;
            }

        }
        return super.handleMessage(msg);
    }

    /**
     * DeviceScanModel refers to these constants, so sender and receiver always stay in step.
     */
    public static final int MSG_DEVICE_GPRS_BIND_FAIL = 103;
    public static final int MSG_DEVICE_GPRS_BIND_SUCC = 104;
    public static final int MSG_DEVICE_NB_BIND_FAIL = 105;
    public static final int MSG_DEVICE_NB_BIND_SUCC = 106;



    @Override
    public void onEvent(PageCloseEventModel model) {
        ((Activity)mContext).finish();
    }

    @Override
    public void onEvent(ScanGpsConfigEventModel event) {
        // The scanned uuid is set first, and then the confirm state is refreshed.
        mView.updateUUid(event.getUuid());
        mView.updateConfirm();
    }
}
