/*
 * Sends one device-summary request per given area, all for the project that is current at call
 * time, and lets each answer update the cached area through DataUtils.updateAreaBean. Answers
 * arrive asynchronously and in no set order, and a failed request leaves its area unchanged.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.business.TuyaLightingBusiness;
import com.tuya.smart.lighting.sdk.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the device summary of given areas up to date in the area cache.
 */
public final class TuyaLightingDeviceQuery {
    private static final TuyaLightingDeviceQuery INSTANCE = new TuyaLightingDeviceQuery();
    private final TuyaLightingBusiness business = new TuyaLightingBusiness();

    private TuyaLightingDeviceQuery() {
    }

    public static TuyaLightingDeviceQuery getInstance() {
        return INSTANCE;
    }

    public void queryDevInfo(List<AreaBean> areaBeans) {
        // A null list sends no requests.
        if (areaBeans == null) {
            return;
        }
        // Read once, so a project switch during the loop does not split the requests between two
        // projects.
        long projectId = TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId();
        for (AreaBean areaBean : areaBeans) {
            business.getAreaDeviceSummary(areaBean.getAreaId(), projectId, new Business.ResultListener<ArrayList<AreaDeviceSummaryBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<AreaDeviceSummaryBean> result, String apiName) {
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<AreaDeviceSummaryBean> result, String apiName) {
                    // updateAreaBean skips summaries for areas that are not in the area cache.
                    DataUtils.updateAreaBean(result);
                }
            });
        }
    }
}
