/*
 * Presenter base for the screen shown after devices bind. It merges bound and failed devices into
 * one list of display rows, lets the user rename a device, then assigns devices to rooms and
 * finishes the flow. It registers on the SDK event bus in the constructor and unregisters in
 * onDestroy. An update event, or messages 5 and 6 reaching handleMessage, call the subclass's
 * updateDevList, which is expected to feed updateList. successDevIds and mSuccessBeanList grow
 * across updateList calls and are read by notifyRefresh once room assignment ends, which sends one
 * SDK request per device and joins the callbacks through a shared counter.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigSuccessUpdateEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.tuya.smart.deviceconfig.base.model.BindDeviceSucModel;
import com.tuya.smart.deviceconfig.base.model.interfaces.IBindDeviceSucModel;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.global.model.ISuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BindDeviceSuccessPresenter extends BasePresenter implements DevConfigSuccessUpdateEvent {

    private static final String TAG = "BindDeviceSuccessPresenter";

    /**
     * Message codes for handleMessage: the failure code shows a toast, while the success code only
     * passes on to the base handler.
     */
    public static final int ADD_DEVICE_TO_ROOM_SUCCESS = 10;

    public static final int ADD_DEVICE_TO_ROOM_FAILED = 11;

    /**
     * Cast to Activity for every dialog opened here, so it must be an Activity.
     */
    protected final Context mContext;
    protected IBindDeviceSucModel mModel;
    protected final IBindDeviceSuccessView mView;

    /**
     * Device IDs already added to mSuccessBeanList; keeps each device once across repeated
     * updateList calls and lists the devices announced in notifyRefresh.
     */
    private List<String> successDevIds = new ArrayList<>();
    protected List<DeviceBean> mSuccessBeanList = new ArrayList<>();
    /**
     * Number of room-assignment callbacks received in the current setDeviceToRoom round; compared
     * with the map size to detect the last one.
     */
    private int retCount = 0;

    public BindDeviceSuccessPresenter(Context context, IBindDeviceSuccessView view) {
        mContext = context;
        mView = view;
        // Registration happens before the model exists; the model gets the base presenter's
        // mHandler, so messages it posts there come back through handleMessage.
        TuyaSdk.getEventBus().register(this);
        mModel = new BindDeviceSucModel(mContext, mHandler);
    }

    public List<String> getSuccessDevIds() {
        return successDevIds;
    }

    public List<DeviceBean> getSuccessBeanList() {
        return mSuccessBeanList;
    }

    /**
     * Opens an input dialog prefilled with the current name; the rename itself runs only after a
     * non-empty confirm.
     */
    public void showRenameDialog(final String devId, final String devname, final ISuccessCallback callback) {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext, mContext.getString(R.string.rename), "", devname,
                mContext.getString(R.string.ty_cancel), mContext.getString(R.string.save), new FamilyDialogUtils.InputDialogListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String titleName) {
                        // Null or empty input is rejected with a toast and false is returned to
                        // the dialog; otherwise the rename request starts and true is returned
                        // before the server answers.
                        if (titleName != null && titleName.length() != 0) {
                            renameTitle(devId, titleName, callback);
                            return true;
                        } else {
                            ToastUtil.shortToast(mContext, com.syteno.stencil.R.string.device_name_is_null);
                            return false;
                        }

                    }

                });
    }

    public void getRoomList() {
        mModel.getRoomList();
    }

    /**
     * The callback receives the new name only on success, while an error just shows a toast with
     * the SDK's message appended.
     */
    private void renameTitle(final String devId, final String titleName, final ISuccessCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(titleName);
                }
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Whatever the case, every message still goes on to the base handler, whose result is
        // returned.
        switch (msg.what) {
            case ADD_DEVICE_TO_ROOM_FAILED:
                ToastUtil.showToast(mContext, mContext.getString(R.string.ty_ez_status_failed));
                break;
            case ADD_DEVICE_TO_ROOM_SUCCESS:
                break;
            // Messages 5 and 6 both re-run the subclass list refresh.
            case 5:
            case 6:
                updateDevList();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Builds one display row per device ID: bound devices first, then failures whose ID has no row
     * yet, so an ID in both lists shows as bound. For example devIds [A, A] and errors [A, B] give
     * rows A (no fail status) and B (with its error message and code), and successDevIds gains A
     * once.
     */
    protected void updateList(List<DeviceBean> devIds, List<ConfigErrorRespBean> errorRespBeanList) {
        List<DevConfigFacadeBean> devConfigRespBeans = new ArrayList<>();
        Map<String, DevConfigFacadeBean> deviceConfigMap = new HashMap<>();
        if (devIds != null) {
            for (DeviceBean deviceBean : devIds) {
                if (!deviceConfigMap.containsKey(deviceBean.getDevId())) {
                    DevConfigFacadeBean devConfigFacadeBean = new DevConfigFacadeBean();
                    devConfigFacadeBean.setDevId(deviceBean.getDevId());
                    devConfigFacadeBean.setIconUrl(deviceBean.getIconUrl());
                    devConfigFacadeBean.setName(deviceBean.getName());

                    devConfigRespBeans.add(devConfigFacadeBean);
                    deviceConfigMap.put(deviceBean.getDevId(), devConfigFacadeBean);
                }

                // Unlike the local row map, this list persists between calls, so a device reported
                // again in a later update is not appended twice to mSuccessBeanList.
                if (successDevIds != null && !successDevIds.contains(deviceBean.getDevId())) {
                    successDevIds.add(deviceBean.getDevId());
                    mSuccessBeanList.add(deviceBean);
                }

            }
        }
        if (errorRespBeanList != null) {
            for (ConfigErrorRespBean respBean : errorRespBeanList) {
                if (!deviceConfigMap.containsKey(respBean.getId())) {
                    DevConfigFacadeBean devConfigFacadeBean = new DevConfigFacadeBean();
                    devConfigFacadeBean.setName(respBean.getName());
                    devConfigFacadeBean.setFailStatus(respBean.getErrorMsg());
                    devConfigFacadeBean.setIconUrl(respBean.getIconUrl());
                    devConfigFacadeBean.setDevId(respBean.getId());
                    devConfigFacadeBean.setErrorCode(respBean.getErrorCode());
                    devConfigRespBeans.add(devConfigFacadeBean);
                    deviceConfigMap.put(respBean.getId(), devConfigFacadeBean);
                }
            }
        }
        L.logInLocal(TAG, "devConfigFacadeBeen is: " + JSONObject.toJSONString(devConfigRespBeans));
        // The view receives the freshly built list each time; rows are not merged with those from
        // earlier calls.
        mView.updateDevList(devConfigRespBeans);
    }

    /**
     * Hook for subclasses to reload results; called on update events and on messages 5 and 6.
     */
    public abstract void updateDevList();

    /**
     * Sends one SDK request per map entry to add that device to its room. arr[0] counts failures
     * and retCount counts finished callbacks; the callback that brings retCount to the map size
     * passes the failure count to checkConfigDevsToRoomResult. For example, with three entries
     * where one fails, the third callback to arrive sees retCount 3 and reports 1 failure.
     */
    public void setDeviceToRoom(final HashMap<String, Long> roomMap) {
        Iterator<Map.Entry<String, Long>> iter = roomMap.entrySet().iterator();
        Map.Entry<String, Long> entry;
        String devId;
        long roomId;
        // A one-element array so the anonymous callbacks can update the failure count, since
        // captured locals must be effectively final.
        final int[] arr = new int[]{0};
        // Reset for each call. With an empty map no request is sent and no callback fires, so
        // checkConfigDevsToRoomResult is called directly.
        retCount = 0;
        // Loading is switched off again inside checkConfigDevsToRoomResult.
        mView.showButtonLoading(true);
        if (roomMap.isEmpty()) {
            checkConfigDevsToRoomResult(0);
            return;
        }
        while (iter.hasNext()) {
            entry = iter.next();
            devId = entry.getKey();
            roomId = entry.getValue();

            TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    arr[0] = arr[0] + 1;
                    retCount++;
                    if (retCount == roomMap.size()) {
                        checkConfigDevsToRoomResult(arr[0]);
                    }
                }

                @Override
                public void onSuccess() {
                    retCount++;
                    if (retCount == roomMap.size()) {
                        checkConfigDevsToRoomResult(arr[0]);
                    }
                }

            });
        }

    }

    /**
     * Tells the homepage service, if registered, that room relations changed, then reports each
     * bound device to the device service in its own single-element list.
     */
    private void notifyRefresh() {
        AbsHomepageService mHomepageServiceImpl = (AbsHomepageService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (mHomepageServiceImpl != null) {
            mHomepageServiceImpl.onRoomRelationChanged();
        }
        AbsDeviceService mDeviceServiceImpl = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (mDeviceServiceImpl != null) {
            if (successDevIds != null && successDevIds.size() > 0) {
                for (String devId : successDevIds) {
                    List<String> devIds = new ArrayList<>();
                    devIds.add(devId);
                    mDeviceServiceImpl.onDevicesAdd(devIds, false);
                }
            }
        }
    }

    /**
     * Clears the loading state first. With no failures it refreshes and finishes at once;
     * otherwise a dialog shows the failure count, confirming refreshes and finishes anyway, and
     * cancelling leaves the user on this screen.
     */
    private void checkConfigDevsToRoomResult(int failCount) {
        mView.showButtonLoading(false);
        if (failCount == 0) {
            notifyRefresh();
            mView.finishConfigDevsToRoom();
        } else {
            String str = String.format(mContext.getString(R.string.ty_config_dev_fialed_count), failCount);
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                    str, new FamilyDialogUtils.ConfirmAndCancelListener() {

                        @Override
                        public void onConfirmClick() {
                            notifyRefresh();
                            mView.finishConfigDevsToRoom();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }


    /**
     * A null ID shows a toast instead; otherwise routes to the feedback page with the device ID
     * and a fixed source and type.
     */
    public void goToFeedBackActivity(String devId) {
        if (devId == null) {
            ToastUtil.shortToast(mContext, R.string.ty_config_id_not_found);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("hdId", devId);
            bundle.putString("extra_from", "choose_feedback");
            bundle.putInt("hdType", 8);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "add_feedback").putExtras(bundle));
        }
    }

    @Override
    public void onEvent(DevConfigSuccessUpdateEventModel m) {
        updateDevList();
    }
}
