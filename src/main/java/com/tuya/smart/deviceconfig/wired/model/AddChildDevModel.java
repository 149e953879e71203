/*
 * Loads child device types for a parent id through ConfigBusiness and keeps them in a list that
 * the caller reads with getList after the success message. Each response item is a map whose
 * values are JSON arrays, and every array is parsed into DeviceTypeBean objects and appended.
 * Outcomes reach the caller through resultSuccess and resultError, tagged with the GET_LIST codes.
 */
package com.tuya.smart.deviceconfig.wired.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.wired.view.IAddChild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AddChild Device Model
 */
public class AddChildDevModel extends BaseModel implements IAddChild.IAddChildDevModel {

    /**
     * Appended to on each successful request and never cleared here, so a second requestData adds
     * to the earlier results.
     */
    private List<DeviceTypeBean> list = new ArrayList<DeviceTypeBean>();
    private ConfigBusiness mBusiness;

    public static final int GET_LIST_SUCCESS = 0;
    public static final int GET_LIST_FAILED = 1;

    public AddChildDevModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        mBusiness = new ConfigBusiness();
        // Adding an empty list leaves the list empty.
        list.addAll(Collections.<DeviceTypeBean>emptyList());
    }

    @Override
    public void onDestroy() {
        // Releases the business object; call this when the owner is destroyed.
        mBusiness.onDestroy();
    }

    @Override
    public void requestData(int parentId) {
        getDeviceType(parentId);
    }

    @Override
    public List<DeviceTypeBean> getList() {
        return list;
    }

    private void getDeviceType(int parentId) {
        mBusiness.getDeviceData(parentId, new Business.ResultListener<ArrayList<Map>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<Map> arrayList, String s) {
                // Forwards the response's error code and message with GET_LIST_FAILED, and the
                // list keeps what it already had.
                resultError(GET_LIST_FAILED, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<Map> data, String s) {
                for (int i = 0; i < data.size(); i++) {
                    Map keyMap = data.get(i);
                    Iterator ite = keyMap.entrySet().iterator();
                    while (ite.hasNext()) {
                        // A value that is not a JSONArray, or that fails to parse, is logged and
                        // skipped while the other entries still load.
                        try {
                            Map.Entry entry = (Map.Entry) ite.next();
                            JSONArray jsonArray = (JSONArray) entry.getValue();
                            // For example, a map {"a": [x, y], "b": [z]} appends three beans, in
                            // the map's iteration order.
                            List<DeviceTypeBean> retList = (List) JSONArray.parseArray(jsonArray.toString(), DeviceTypeBean.class);
                            list.addAll(retList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Success is reported with no payload even when nothing parsed; the data is read
                // through getList.
                resultSuccess(GET_LIST_SUCCESS, null);
            }
        });

    }
}
