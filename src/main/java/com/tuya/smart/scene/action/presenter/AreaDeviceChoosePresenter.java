/*
 * Requests one page of a project area's devices from the cloud device-list call and hands the
 * result to the view. Both getAreaDevices overloads build the same request for the current
 * project. The flag on the five-argument overload decides, in show, whether the page goes to
 * updateDataView or to updateMoreView. A failed request is reported through the same path as a
 * success, but with null devices and a null offset key, so the view has to accept nulls. Each
 * request sends the given offsetKey with a page size of 20, and the offsetKey of the response is
 * passed on to the view together with the devices.
 */
package com.tuya.smart.scene.action.presenter;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.scene.action.view.IAreaDeviceChooseView;

/**
 * Loads the devices of an area (0: the whole project) a page at a time from the project's device
 * list; a label other than empty narrows the list to that category.
 */
public class AreaDeviceChoosePresenter {
    private static final int PAGE_SIZE = 20;

    private final IAreaDeviceChooseView mView;
    /**
     * One Business instance per presenter carries every request this presenter makes.
     */
    private final Business mBusiness = new Business();

    public AreaDeviceChoosePresenter(Context context, IAreaDeviceChooseView view) {
        mView = view;
    }

    /**
     * A call without the flag counts as a first load, so its result goes to updateDataView.
     */
    public void getAreaDevices(long areaId, int devType, String offsetKey, String label) {
        getAreaDevices(areaId, devType, offsetKey, label, false);
    }

    public void getAreaDevices(long areaId, int devType, String offsetKey, String label, final boolean more) {
        // The project id is read again on every call, so the request follows whichever project is
        // current at that moment.
        long projectId = TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId();
        ApiParams params = new ApiParams("tuya.m.cl.device.list", "1.0");
        params.setGid(projectId);
        params.setSessionRequire(true);
        params.putPostData("areaId", areaId);
        params.putPostData("category", label);
        params.putPostData("tag", 0);
        params.putPostData("offsetKey", offsetKey);
        params.putPostData("limit", PAGE_SIZE);
        mBusiness.asyncRequest(params, HomeBean.class, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse response, HomeBean result, String apiName) {
                show(null, more);
            }

            @Override
            public void onSuccess(BusinessResponse response, HomeBean result, String apiName) {
                show(result, more);
            }
        });
    }

    /**
     * A null page stands for a failed request, and both values passed to the view are then null.
     */
    private void show(HomeBean page, boolean more) {
        if (more) {
            mView.updateMoreView(page == null ? null : page.currentAddedDevices, page == null ? null : page.offsetKey);
        } else {
            mView.updateDataView(page == null ? null : page.currentAddedDevices, page == null ? null : page.offsetKey);
        }
    }
}
