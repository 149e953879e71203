/*
 * Drives a screen that lists the devices of an area and moves a chosen set of devices into an
 * area. Loading the list goes through LightingDataModule, whose callback hands the added devices
 * straight to the view. Saving goes through AreaPowerModel, whose outcome comes back later as a
 * Handler message and is routed in handleMessage. Both models are given the inherited mHandler, so
 * their messages reach this presenter. Each request first shows a full-page loading view, and
 * every success or error branch shown here hides it again.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.homepage.ui.view.ISetDevicesAreaView;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.model.AreaPowerModel;
import com.tuya.smart.lighting.widget.device.presenter.AreaPowerSettingPresenter;
import com.tuya.smart.lighting.widget.device.presenter.SelectAreaPresenter;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * 选择设备加入分组
 */
public class SetDevicesAreaPresenter extends BasePresenter {
    private final LightingDataModule lightingDataModule;
    private final AreaPowerModel areaPowerModel;
    private Context context;
    private ISetDevicesAreaView view;

    public SetDevicesAreaPresenter(Context context, ISetDevicesAreaView view) {
        this.context = context;
        this.view = view;
        // The page type tells the data module which screen is asking; mHandler is passed in so its
        // messages arrive in handleMessage.
        this.lightingDataModule = new LightingDataModule(context, mHandler, PageType.TYPE_SET_DEVICE_AREA);
        areaPowerModel = new AreaPowerModel(context, mHandler);
    }

    /**
     * 根据areaId去获取分组下的设备列表.
     */
    public void requestDevListByAreaId(DeviceListParams params, final boolean needFinish) {
        ProgressUtils.showLoadingViewFullPage(context);
        // Both branches hide the loading view shown just above, so a failed request does not leave
        // the page blocked.
        lightingDataModule.requestDeviceList(params, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // needFinish is not used here; it is passed through unchanged so the view decides
                // what to do after refreshing.
                view.refreshDevList(bean.currentAddedDevices, needFinish);
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(context, errorMsg);
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }


    public void putDevicesInArea(long areaId, String areaName,
                                 List<String> devIds) {
        ProgressUtils.showLoadingViewFullPage(context);
        // Nothing comes back from this call; the result arrives as a message, and the loading view
        // stays up until one of the codes handled in handleMessage is received.
        areaPowerModel.saveAreaExist(areaId, areaName, devIds);
    }

    /**
     * Looks through the children of area id 0L and returns the first one whose type is 2, or null
     * when the list is null, empty or has no match; for child types [1, 2, 2] the second child is
     * returned.
     */
    public AreaBean getUnsubArea() {
        List<AreaBean> subAreas = lightingDataModule.getChildrenAreaBean(0L);
        if (subAreas != null && subAreas.size() > 0) {
            for (AreaBean item : subAreas) {
                if (item.getType() == 2) {
                    return item;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The loading view is hidden before the payload is read, so a failed cast, which is
            // caught and printed, still clears it but leaves the list unrefreshed.
            case SelectAreaPresenter.WHAT_SET_AREA_SUC://刷新设备列表成功
                ProgressUtils.hideLoadingViewFullPage();
                try {
                    if (msg.obj != null) {
                        Result obj = (Result) msg.obj;
                        // The Result is expected to carry the list of device ids that were saved,
                        // which the view uses to refresh.
                        List<String> suc = (List<String>) obj.getObj();


                        view.refreshDevListAfterSave(suc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AreaPowerSettingPresenter.WHAT_SET_AREA_SAVE_ERROR:
                ProgressUtils.hideLoadingViewFullPage();
                if (msg.obj != null) {
                    Result obj = (Result) msg.obj;
                    ToastUtil.shortToast(context, obj.getError());
                }
                break;
            // Unlike the other error cases, this one shows a fixed string instead of the error
            // text inside a Result.
            case AreaPowerSettingPresenter.WHAT_SET_GET_GROUP_ERROR:
                ToastUtil.shortToast(context, R.string.ty_bl_area_allocation_failed);
                ProgressUtils.hideLoadingViewFullPage();
                break;
            case AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR:

                ProgressUtils.hideLoadingViewFullPage();
                if (msg.obj != null) {
                    Result obj = (Result) msg.obj;
                    ToastUtil.shortToast(context, obj.getError());
                }
                break;
        }
        // Every message, handled above or not, is also passed on to the base presenter.
        return super.handleMessage(msg);
    }
}
