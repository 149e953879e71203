package com.tuya.smart.bluemesh.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.util.ArrayList;

/**
 * Reads the scanned mesh devices a scan page hands to the mesh pages: a JSON array whose items are
 * the devices as JSON text (as the scan filter gives them) or as JSON objects; a single object is
 * one device.
 */
public class MeshConfigData {

    public static ArrayList<SearchDeviceBean> parseSearchBeans(String data, boolean sig) {
        ArrayList<SearchDeviceBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return list;
        }
        Class<? extends SearchDeviceBean> type = sig ? SigMeshSearchDeviceBean.class : SearchDeviceBean.class;
        Object parsed = JSON.parse(data);
        JSONArray items = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
        if (!(parsed instanceof JSONArray)) {
            items.add(parsed);
        }
        for (Object item : items) {
            String json = item instanceof String ? (String) item : JSON.toJSONString(item);
            SearchDeviceBean bean = JSON.parseObject(json, type);
            if (bean != null && !TextUtils.isEmpty(bean.getMacAdress())) {
                list.add(bean);
            }
        }
        return list;
    }
}
