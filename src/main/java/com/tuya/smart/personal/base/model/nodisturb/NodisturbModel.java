/*
 * Sends do-not-disturb requests through NoDisturbBusiness for the schedule list, schedule add,
 * edit and remove, the global switch and the device list. Each call hands a listener to the
 * business object, and successful results reach the handler through resultSuccess with the WHAT_
 * code declared above that method. Only editNodisturbAlarm and noDisturbAddAlarm report failures,
 * through resultError with the response's error code and message; every other failure is dropped,
 * apart from an optional toast. Every request is guarded by a non-null mBusiness, and onDestroy
 * releases it.
 */
package com.tuya.smart.personal.base.model.nodisturb;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.bean.nodisturb.NodisturbDevicesBean;
import com.tuya.smart.personal.base.business.NoDisturbBusiness;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;

public class NodisturbModel extends BaseModel implements INoDisturbModel {
    /**
     * Kept only as the context for the debug toasts.
     */
    private Context context;
    private NoDisturbBusiness mBusiness;
    // Shows debug toasts for request results when enabled
    private boolean TOAST_DEBUG = false;

    public NodisturbModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        context = ctx;
        initBusiness();
    }

    /**
     * Called once from the constructor, so mBusiness is non-null for the object's life.
     */
    private void initBusiness() {
        mBusiness = new NoDisturbBusiness();
    }

    @Override
    public void onDestroy() {
        // The null check guards against a missing business object, matching the guard in every
        // request method.
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }

    /**
     * WHAT_ codes are handler message codes, each declared just above the method that sends it.
     */
    public static final int WHAT_GET_NODISTURB_LIST_OK = 401;

    @Override
    public void getNodisturbList() {
        if (mBusiness != null) {
            mBusiness.getNodisturbList(new Business.ResultListener<ArrayList<DeviceAlarmNotDisturbVO>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "refreshList onFailure");
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "refreshList onSuccess:");
                    }
                    // The server's list is passed through unchanged as the message payload; it may
                    // be empty.
                    resultSuccess(WHAT_GET_NODISTURB_LIST_OK, deviceAlarmNotDisturbVOS);
                }
            });
        }
    }

    public static final int WHAT_REMOVE_NODISTURB_OK = 501;

    @Override
    public void removeNodisturb(long nodisturbAlarmId) {
        if (mBusiness != null) {
            mBusiness.removeNodisturbList(nodisturbAlarmId, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "removeNodisturbList onFailure:");
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "removeNodisturbList onSuccess:");
                    }
                    resultSuccess(WHAT_REMOVE_NODISTURB_OK, aBoolean);
                }
            });
        }
    }

    public static final int WHAT_UPDATE_NODISTURB_OK = 601;
    public static final int WHAT_UPDATE_NODISTURB_FAIL = 602;

    @Override
    public void editNodisturbAlarm(long nodisturbAlarmId, String mStartTime, String mEndTime, String devIds, String loops) {
        if (mBusiness != null) {
            mBusiness.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, devIds, loops, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "editNodisturbAlarm onFailure:");
                    }
                    // The error code and message are taken from the response, not from the
                    // callback's string argument.
                    resultError(WHAT_UPDATE_NODISTURB_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "editNodisturbAlarm onSuccess:");
                    }
                    resultSuccess(WHAT_UPDATE_NODISTURB_OK, aBoolean);
                }
            });
        }
    }

    public static final int WHAT_SET_NODISTURB_STATUS_OK = 701;

    @Override
    public void nodisturbSetting(final boolean isOpen) {
        if (mBusiness != null) {
            mBusiness.noDisturbSetting(isOpen, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbSetting onFailure");
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + aBoolean);
                    }
                    // The handler hears back only when the server returns true; a false result is
                    // dropped like a failure.
                    if (aBoolean) {
                        // The payload is the requested isOpen value, not the server's Boolean, so
                        // the UI can show the new state directly.
                        resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, isOpen);
                    }
                }
            });
        }
    }

    public static final int WHAT_GET_NODISTURB_STATUS_OK = 101;

    @Override
    public void getNoDisturbStatus() {
        if (mBusiness != null) {
            mBusiness.noDisturbStatus(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbStatus onFailure");
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + aBoolean);
                    }
                    // Passes the server's Boolean as the current switch state; failures leave the
                    // caller without a reply.
                    resultSuccess(WHAT_GET_NODISTURB_STATUS_OK, aBoolean);
                }
            });
        }
    }

    public static final int WHAT_GET_NODISTURB_DEVICES_OK = 201;

    @Override
    public void getNoDisturbDeviceList() {
        if (mBusiness != null) {
            mBusiness.noDisturbDeviceList(new Business.ResultListener<ArrayList<NodisturbDevicesBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<NodisturbDevicesBean> nodisturbDevicesBeans, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbDeviceList onFailure");
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<NodisturbDevicesBean> nodisturbDevicesBeans, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbDeviceList onSuccess");
                    }
                    // The device list is forwarded as returned, for the caller to use when
                    // building a schedule.
                    resultSuccess(WHAT_GET_NODISTURB_DEVICES_OK, nodisturbDevicesBeans);
                }
            });
        }
    }

    public static final int WHAT_ADD_NODISTURB_ALARM_OK = 301;
    public static final int WHAT_ADD_NODISTURB_ALARM_FAIL = 302;

    @Override
    public void noDisturbAddAlarm(String startTime, String endTime, String devIds, String loops) {
        if (mBusiness != null) {
            mBusiness.noDisturbAddAlarm(startTime, endTime, devIds, loops, new Business.ResultListener<Long>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbAddAlarm onFailure");
                    }
                    // Unlike most failures here, this one is reported, so the caller can show the
                    // server's message.
                    resultError(WHAT_ADD_NODISTURB_ALARM_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                    if (TOAST_DEBUG) {
                        ToastUtil.shortToast(context, "noDisturbAddAlarm onSuccess");
                    }
                    resultSuccess(WHAT_ADD_NODISTURB_ALARM_OK, aLong);
                }
            });
        }
    }
}
