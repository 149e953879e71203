/*
 * Builds a cloud request that requires a session for each area operation, fills its post data, and
 * hands it to asyncRequest, which parses the answer into the given type and calls the listener.
 * Area commands and device moves go through params, which scopes them to a project id. The
 * task-result lookup is keyed only by its task id. putDeviceInArea answers with the task whose
 * progress getDeviceTaskResult later reports, so the two are called in that order.
 */
package com.tuya.smart.lighting.sdk.business;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;

import java.util.List;

/**
 * The lighting cloud calls on areas and their devices: control of an area's lights, and moving
 * devices between areas.
 */
public class LightingBusiness extends Business {
    static final String API_AREA_SWITCH = "tuya.m.cl.area.switch";
    static final String API_AREA_BRIGHTNESS = "tuya.m.cl.area.brightness";
    static final String API_AREA_MODE = "tuya.m.cl.area.mode";
    static final String API_DEVICE_PUT_AREA = "tuya.m.cl.area.device.put";
    static final String API_DEVICE_PUT_NONE_AREA = "tuya.m.cl.area.device.unassign";
    static final String API_DEVICE_TASK_RESULT = "tuya.m.cl.area.task.result";

    /**
     * Package-visible and shared with PowerBusiness and TuyaLightingBusiness: API version 1.0, the
     * project id as gid, and a session required.
     */
    static ApiParams params(String api, long homeId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        return params;
    }

    public void switchArea(long homeId, long areaId, boolean open, ResultListener<Boolean> listener) {
        ApiParams params = params(API_AREA_SWITCH, homeId);
        params.putPostData("areaId", areaId);
        params.putPostData("switchStatus", open);
        // With Boolean.class, the answer is parsed into the listener's Boolean result.
        asyncRequest(params, Boolean.class, listener);
    }

    public void setAreaBrightness(long homeId, long areaId, int brightness, ResultListener<Boolean> listener) {
        ApiParams params = params(API_AREA_BRIGHTNESS, homeId);
        params.putPostData("areaId", areaId);
        params.putPostData("brightness", brightness);
        asyncRequest(params, Boolean.class, listener);
    }

    public void setAreaMode(long homeId, long areaId, String mode, ResultListener<Boolean> listener) {
        ApiParams params = params(API_AREA_MODE, homeId);
        params.putPostData("areaId", areaId);
        params.putPostData("workMode", mode);
        asyncRequest(params, Boolean.class, listener);
    }

    public void putDeviceInArea(long homeId, long areaId, List<String> devIds, ResultListener<RelationUpdateBean> listener) {
        ApiParams params = params(API_DEVICE_PUT_AREA, homeId);
        params.putPostData("areaId", areaId);
        // Device ids are sent as JSON array text, e.g. ["d1","d2"], not as a list field.
        params.putPostData("devIds", JSON.toJSONString(devIds));
        // The answer carries the task id and expiry used to poll getDeviceTaskResult.
        asyncRequest(params, RelationUpdateBean.class, listener);
    }

    public void putDevicesInNoneArea(long homeId, List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams params = params(API_DEVICE_PUT_NONE_AREA, homeId);
        // No area id is sent here; the ids use the same JSON array text as putDeviceInArea.
        params.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequest(params, Boolean.class, listener);
    }

    public void getDeviceTaskResult(String taskId, ResultListener<DeviceTaskResultBean> listener) {
        // No gid here, because the task id alone names the job.
        ApiParams params = new ApiParams(API_DEVICE_TASK_RESULT, "1.0");
        params.setSessionRequire(true);
        params.putPostData("taskId", taskId);
        asyncRequest(params, DeviceTaskResultBean.class, listener);
    }
}
