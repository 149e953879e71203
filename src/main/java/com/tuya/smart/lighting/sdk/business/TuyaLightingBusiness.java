package com.tuya.smart.lighting.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.lighting.sdk.interior.bean.DpTransferBean;

import java.util.ArrayList;

/**
 * The lighting cloud calls on summaries: the device summary of areas and the table of which dp
 * ids carry each standard light function.
 */
public class TuyaLightingBusiness extends Business {
    static final String API_AREA_SUMMARY = "tuya.m.cl.area.summary";
    static final String API_SCHEMA_TRANSFER = "tuya.m.cl.schema.transfer";
    static final String API_PROJECT_ENERGY = "tuya.m.cl.energy.project";

    /**
     * The summary of one area, or of every area of the project for areaId -1.
     */
    public void getAreaDeviceSummary(long areaId, long homeId, ResultListener<ArrayList<AreaDeviceSummaryBean>> listener) {
        ApiParams params = LightingBusiness.params(API_AREA_SUMMARY, homeId);
        params.putPostData("areaId", areaId);
        asyncArrayList(params, AreaDeviceSummaryBean.class, listener);
    }

    public void querySchemaTransferInfo(ResultListener<DpTransferBean> listener) {
        ApiParams params = new ApiParams(API_SCHEMA_TRANSFER, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, DpTransferBean.class, listener);
    }

    /**
     * The project's energy use: "total" kWh and "areas", the kWh of each top-level area.
     */
    public void getProjectEnergy(long homeId, ResultListener<JSONObject> listener) {
        asyncRequest(LightingBusiness.params(API_PROJECT_ENERGY, homeId), JSONObject.class, listener);
    }
}
