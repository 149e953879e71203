/*
 * Sends device power settings to the cloud and reports the outcome through an IResultCallback,
 * wrapping each call's callback in a Business listener. Whole-device power is scoped to a project
 * through LightingBusiness.params. Per-channel power goes as one JSON list of device entries, with
 * no project id.
 */
package com.tuya.smart.lighting.sdk.business;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The cloud calls that store the rated power of devices: one value per lighting device, or one
 * per switch channel (dp) of a switch.
 */
public class PowerBusiness extends Business {
    static final String API_DEVICE_POWER = "tuya.m.cl.device.power.save";
    static final String API_DEVICE_DP_POWER = "tuya.m.cl.device.dp.power.save";

    public void requestSetDevicePower(long homeId, List<String> devIds, String power, IResultCallback callback) {
        // The same project-scoped request that requires a session as the area calls.
        ApiParams params = LightingBusiness.params(API_DEVICE_POWER, homeId);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        // The power text is sent as given, without parsing.
        params.putPostData("power", power);
        asyncRequest(params, Boolean.class, listener(callback));
    }

    public void devDpPowerSave(List<DevDpInfo> dpInfos, IResultCallback callback) {
        ApiParams params = new ApiParams(API_DEVICE_DP_POWER, "1.0");
        params.setSessionRequire(true);
        // Each DevDpInfo becomes one object in a JSON array, holding its devId and its dpPowers
        // list.
        params.putPostData("dpPowers", JSON.toJSONString(dpInfos));
        asyncRequest(params, Boolean.class, listener(callback));
    }

    /**
     * The callback is invoked without a null check, so callers must pass one.
     */
    private static ResultListener<Boolean> listener(IResultCallback callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                // The Boolean result is dropped; only the error code and message are passed on.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        };
    }
}
