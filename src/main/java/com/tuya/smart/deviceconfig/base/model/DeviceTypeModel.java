/*
 * Loads the list of device types offered for setup. It serves the list from a cache file when the
 * cache is usable and always refreshes it from the network through ConfigBusiness.
 * getDeviceConfigTypeList first reports the cache state to the handler, then obtainDevicesList
 * fetches fresh data, stores it in mMapArrayList and rewrites the cache file. getConfigTypeList
 * returns that in-memory list and falls back to parsing the cache file when the list is empty. Two
 * static helpers read and write a DeviceTypeBean under any cache file name, such as the gateway
 * keys declared here.
 */
package com.tuya.smart.deviceconfig.base.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceTypeModel;
import com.tuya.smart.deviceconfig.utils.CacheUtil;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class DeviceTypeModel extends BaseModel implements IDeviceTypeModel {

    public static final int MSG_GET_DEVICE_TYPE_LIST_FAIL = 101;
    public static final int MSG_GET_DEVICE_TYPE_LIST_SUCC = 102;
    public static final int WHAT_GET_DEVICE_TYPING = 1;
    private static final String TAG = "DeviceTypeModel";

    /**
     * These values are compared with the result of CacheUtil.getFileState.
     */
    private static final int FILE_STATE_VALID = 1;
    private static final int FILE_STATE_INVALID = 2;
    private static final int FILE_STATE_UNEXIST = 3;
    private static final long INVALID_TIME = 3600 * 1000 * 24;
    public static final String ALL_DEVICE_TYPE_LIST = "all_device_type_list";
    public static final String WIFI_ZIGBEE_GATEWAY_TYPE_DATA = "wifi_zigbee_gateway_type";
    public static final String WIFI_433_GATEWAY_TYPE_DATA = "wifi_433_gateway_type";
    public static final String CABLE_ZIGBEE_GATEWAY_TYPE_DATA = "cable_zigbee_gateway_type";

    // 当前状态参数
    private int state = -1;

    //存储所有设备数据的缓存列表
    private ArrayList<Map> mMapArrayList = new ArrayList<>();

    private ConfigBusiness mBusiness;

    public DeviceTypeModel(final Context context, SafeHandler handler) {
        super(context, handler);
        mBusiness = new ConfigBusiness();
    }


    /**
     * 获取可连接的设备列表
     */
    @Override
    public void getDeviceConfigTypeList() {
        // If the state matches neither branch below, for example FILE_STATE_INVALID, no cache
        // message is sent and the receiver waits for the network result.
        File file = CacheUtil.getCacheFile(mContext, ALL_DEVICE_TYPE_LIST);
        //检查缓存文件状态
        state = CacheUtil.getFileState(file);
        //通知显示缓存
        if (state == FILE_STATE_VALID) {
            // A success message with a valid cache lets the receiver read the list at once via
            // getConfigTypeList, which reads the file when memory is empty. The network request
            // below is still made in every case.
            resultSuccess(DeviceTypeModel.MSG_GET_DEVICE_TYPE_LIST_SUCC, null);
        } else if (state == FILE_STATE_UNEXIST) {
            // With no cache file, WHAT_GET_DEVICE_TYPING signals that a fetch is under way.
            resultSuccess(DeviceTypeModel.WHAT_GET_DEVICE_TYPING, null);
        }
        //网络获取数据
        obtainDevicesList();
    }

    @Override
    public ArrayList<Map> getConfigTypeList() {
        // A filled in-memory list, from an earlier call or a network success, is returned as is.
        // The file is read only when the list is empty.
        if (null != mMapArrayList && !mMapArrayList.isEmpty()) {
            return mMapArrayList;
        }
        String response = FileUtil.readTxtFile(CacheUtil.getCacheFile(mContext, ALL_DEVICE_TYPE_LIST));
        try {
            if (mMapArrayList != null) {
                mMapArrayList.clear();

                // Feature.OrderedField keeps each object's key order. Any exception, such as from
                // unreadable content, is swallowed by the catch below, so the list may come back
                // empty or partly filled.
                JSONArray array = JSON.parseObject(response, JSONArray.class, Feature.OrderedField);
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Map<String, Object> map = JSONObject.toJavaObject(obj, Map.class);
                    mMapArrayList.add(map);
                }
            }
        } catch (Exception e) {
        }
        return mMapArrayList;
    }

    public void obtainDevicesList() {
        mBusiness.obtainDeviceData(new Business.ResultListener<ArrayList<Map>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<Map> result, String response) {
                if (result != null) {
                    // A null result keeps the old list. A non-null one replaces it wholesale.
                    mMapArrayList.clear();
                    mMapArrayList.addAll(result);
                }
                // The file state is checked before the new write. With a valid old cache, the
                // earlier message already announced data, so no second success is sent, although
                // the fresh list is still kept in memory and on disk.
                if (FILE_STATE_VALID != CacheUtil.getFileState(CacheUtil.getCacheFile(mContext, ALL_DEVICE_TYPE_LIST))) {
                    resultSuccess(MSG_GET_DEVICE_TYPE_LIST_SUCC, null);
                }
                //存储缓存列表到文件中
                File file = new File(CacheUtil.getCachePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The cache directory is made first. A failed write deletes the file, so no
                // half-written cache remains to be read later.
                if (!FileUtil.byteToFile(JSON.toJSONBytes(result), CacheUtil.getCacheFile(mContext, ALL_DEVICE_TYPE_LIST))) {
                    FileUtil.delete(CacheUtil.getCacheFile(mContext, ALL_DEVICE_TYPE_LIST));
                }
                // Only the success path hides the loading indicator. onFailure leaves it as it is.
                if (ProgressUtil.isShowLoading()){
                    ProgressUtil.hideLoading();
                }
            }
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<Map> result, String errorMsg) {
                // Reports the server error code and message. The in-memory list and the cache file
                // stay untouched.
                resultError(MSG_GET_DEVICE_TYPE_LIST_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }

    /**
     * Returns null unless the named cache file is reported valid and parses. Parse errors are
     * swallowed.
     */
    public static DeviceTypeBean parseDeviceTypeData(Context context, String filePath) {
        DeviceTypeBean mDeviceTypeBean = null;
        File file = CacheUtil.getCacheFile(context, filePath);
        if (CacheUtil.getFileState(file) == FILE_STATE_VALID) {
            String response = FileUtil.readTxtFile(CacheUtil.getCacheFile(context, filePath));
            try {
                mDeviceTypeBean = JSONObject.parseObject(response, DeviceTypeBean.class);
            } catch (Exception e) {
            }
        }
        return mDeviceTypeBean;
    }

    /**
     * Uses the same write-then-delete-on-failure pattern as the list cache, for one DeviceTypeBean
     * under the given file name.
     */
    public static void cacheGatewayTypeDataBean(Context context, DeviceTypeBean typeBean, String filePath) {
        File file = new File(CacheUtil.getCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!FileUtil.byteToFile(JSON.toJSONBytes(typeBean), CacheUtil.getCacheFile(context, filePath))) {
            FileUtil.delete(CacheUtil.getCacheFile(context, filePath));
        }
    }

}
