/*
 * Wraps the do-not-disturb endpoints. Every call starts from params(), which fixes version "1.0"
 * and a required session. Add and update also pass through schedule(), so both send the same four
 * schedule fields. Results arrive only through the given ResultListener: lists via asyncArrayList,
 * single values via asyncRequest parsed as Boolean or Long.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.bean.nodisturb.NodisturbDevicesBean;

import java.util.ArrayList;

/**
 * The do-not-disturb cloud calls: the schedules, adding, editing and removing one, the master
 * switch, and the devices a schedule can cover.
 */
public class NoDisturbBusiness extends Business {
    public static final String API_LIST = "smart.nodisturb.list";
    public static final String API_ADD = "smart.nodisturb.add";
    public static final String API_UPDATE = "smart.nodisturb.update";
    public static final String API_REMOVE = "smart.nodisturb.remove";
    public static final String API_STATUS_SET = "smart.nodisturb.status.set";
    public static final String API_STATUS_GET = "smart.nodisturb.status.get";
    public static final String API_DEVICES = "smart.nodisturb.devices";

    /**
     * Shared start of every request, so all seven endpoints require a logged-in session and
     * version "1.0".
     */
    private static ApiParams params(String apiName) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * Puts the four schedule fields shared by add and update. It returns the same params object,
     * so a call can chain it onto params(...).
     */
    private static ApiParams schedule(ApiParams params, String startTime, String endTime, String devIds, String loops) {
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("devIds", devIds);
        params.putPostData("loops", loops);
        return params;
    }

    /**
     * No post data. The answer is parsed into DeviceAlarmNotDisturbVO items.
     */
    public void getNodisturbList(ResultListener<ArrayList<DeviceAlarmNotDisturbVO>> listener) {
        asyncArrayList(params(API_LIST), DeviceAlarmNotDisturbVO.class, listener);
    }

    /**
     * Sends only the schedule's long id. The answer is parsed as a Boolean.
     */
    public void removeNodisturbList(long id, ResultListener<Boolean> listener) {
        ApiParams params = params(API_REMOVE);
        params.putPostData("id", id);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Same fields as adding plus "id", which selects the schedule to change.
     */
    public void editNodisturbAlarm(long id, String startTime, String endTime, String devIds, String loops, ResultListener<Boolean> listener) {
        ApiParams params = schedule(params(API_UPDATE), startTime, endTime, devIds, loops);
        params.putPostData("id", id);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * No id is sent for a new schedule. The answer is parsed as a Long rather than a Boolean.
     */
    public void noDisturbAddAlarm(String startTime, String endTime, String devIds, String loops, ResultListener<Long> listener) {
        asyncRequest(schedule(params(API_ADD), startTime, endTime, devIds, loops), Long.class, listener);
    }

    /**
     * Sends the master switch as the boolean field "open".
     */
    public void noDisturbSetting(boolean isOpen, ResultListener<Boolean> listener) {
        ApiParams params = params(API_STATUS_SET);
        params.putPostData("open", isOpen);
        asyncRequest(params, Boolean.class, listener);
    }

    public void noDisturbStatus(ResultListener<Boolean> listener) {
        asyncRequest(params(API_STATUS_GET), Boolean.class, listener);
    }

    /**
     * The devices a schedule may list in devIds. The answer is parsed into NodisturbDevicesBean
     * items.
     */
    public void noDisturbDeviceList(ResultListener<ArrayList<NodisturbDevicesBean>> listener) {
        asyncArrayList(params(API_DEVICES), NodisturbDevicesBean.class, listener);
    }
}
