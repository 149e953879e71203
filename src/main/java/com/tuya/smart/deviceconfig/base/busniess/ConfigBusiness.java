/*
 * Wraps the device-configuration server calls, one method per remote API. Each method builds an
 * ApiParams naming the API and its version, marks it as needing a session where required, adds the
 * post fields, and hands it to the inherited async helpers. Those helpers deliver a parsed bean,
 * list or primitive to the ResultListener. asyncArrayList is used when the reply is an array of
 * maps. The methods keep no fields of their own and do not call one another.
 */
package com.tuya.smart.deviceconfig.base.busniess;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.deviceconfig.base.bean.FeedbackRequest;
import com.tuya.smart.deviceconfig.base.bean.ProductInfoBean;
import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.bean.scan.ScanBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigBusiness extends Business {
    /**
     * 获取产品信息
     *
     * @param productId
     * @param uuid
     * @param mac
     * @param listener
     */
    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.info.get", "1.0");
        apiParams.setSessionRequire(true);
        // Each identifier is sent only when non-empty. Any combination of product id, uuid and mac
        // can form the lookup; with all three empty, only the API name and session are sent.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        if (!TextUtils.isEmpty(uuid)) {
            apiParams.putPostData("uuid", uuid);
        }
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("mac", mac);
        }
        asyncRequest(apiParams, ProductInfoBean.class, listener);
    }

    /**
     * get device data
     *
     * @param capability
     * @param listener
     */
    public void getDeviceData(int capability, ResultListener<ArrayList<Map>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "4.2");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // A capability of 0 is treated as "not given" and omitted, so the server receives no
        // capability filter.
        if (capability != 0) {
            apiParams.putPostData("capability", capability);
        }
        asyncArrayList(apiParams, Map.class, listener);
    }

    /**
     * get device data
     *
     * @param productId
     * @param listener
     */
    public void getDeviceData(String productId, ResultListener<ArrayList<Map>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "4.2");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId);
        }
        asyncArrayList(apiParams, Map.class, listener);
    }

    /**
     * 获取配网参数信息
     *
     * @param listener
     */
    public void obtainDeviceData(ResultListener<ArrayList<Map>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.info.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        asyncArrayList(apiParams, Map.class, listener);
    }

    /**
     * 启动NB配网
     */
    public void startNBConfig(String token, long gid, String timez0ne, final ResultListener<DeviceBean> listener){
        ApiParams apiParr = new ApiParams("tuya.m.nb.device.user.bind", "1.0");
        apiParr.setSessionRequire(true);
        // The NB bind API takes the configuration token under the key "hid", and setGid ties the
        // request to the given group id.
        apiParr.putPostData("hid", token);
        apiParr.putPostData("timeZone", timez0ne);
        apiParr.setGid(gid);
        asyncRequest(apiParr, DeviceBean.class, listener);
    }

    /**
     * 按关键字分页搜索设备类型
     *
     * @param pageNo
     * @param pageSize
     * @param searchKey
     * @param listener
     */
    public void getDeviceType(int pageNo, int pageSize, String searchKey, ResultListener<PageDevicesBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.info.app.search", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // The search key is posted as given, even when null or empty, together with the paging
        // pair. For example, pageNo 1 with pageSize 20 requests the first page of twenty matches.
        apiParams.putPostData("searchKey", searchKey);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, PageDevicesBean.class, listener);
    }

    /**
     * 提交反馈
     *
     * @param hdId
     * @param type
     * @param networkMode
     * @param questionCode
     * @param fbCategoryIds
     * @param content
     * @param contentType
     * @param imagePath
     * @param origin_time
     * @param listener
     */
    public void feedback(
            String hdId,
            int type,
            int networkMode,
            List<Integer> questionCode,
            int[] fbCategoryIds,
            String content,
            String contentType,
            String[] imagePath,
            long origin_time,
            Business.ResultListener<String> listener) {

        ApiParams apiParams = new ApiParams("tuya.council.feedback.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);


        // Most feedback fields travel inside this bean, which is posted as the single "jsonInput"
        // field; only the category ids, network mode and question codes are also posted at the top
        // level.
        FeedbackRequest.JsonInputBean inputBean = new FeedbackRequest.JsonInputBean();
        if (!TextUtils.isEmpty(hdId)) {
            inputBean.setHdId(hdId);
        } else {
            // An empty or null hardware id is replaced with the fixed marker "OTHER_HDID", so the
            // bean always carries some id.
            inputBean.setHdId("OTHER_HDID");
        }

        inputBean.setHdType(type);

        // Category ids are sent twice, as the raw array at the top level and boxed into a list
        // inside the bean. For {3, 5} the bean receives [3, 5]. A null array skips both.
        if (fbCategoryIds != null) {
            apiParams.putPostData("fbCategoryIds", fbCategoryIds);
            ArrayList<Integer> idList = new ArrayList<>();
            for (int i = 0; i < fbCategoryIds.length; i++) {
                idList.add(fbCategoryIds[i]);
            }
            inputBean.setFbCategoryIds(idList);
        }

        if (!TextUtils.isEmpty(content)) {
            inputBean.setContent(content);
        }

        if (!TextUtils.isEmpty(contentType)) {
            inputBean.setContact(contentType);
        }

        inputBean.setOccurTime(origin_time);
        // The bean is added only after every optional field has been set, so fields left unset
        // stay absent from the posted JSON.
        apiParams.putPostData("jsonInput", inputBean);
        apiParams.putPostData("netwrokMode", networkMode);
        apiParams.putPostData("questionCode", questionCode);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * 添加设备类型选择点击次数
     *
     * @param pid
     * @param resultListener
     */
    public void addDeviceChooseReport(String pid, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.click.number.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("pid", pid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 二维码数据解析
     *
     * @param val
     * @param resultListener
     */
    public void parseScanResult(String val, ResultListener<ScanBean> resultListener) {
        // Unlike most calls here, this request and resetDevice do not set a session requirement;
        // the scanned string goes under "code".
        ApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "2.0");
        apiParams.putPostData("code", val);
        asyncRequest(apiParams, ScanBean.class, resultListener);
    }

    public void supportSearch(ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.product.nerwork.search.lang.support", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void resetDevice(List<String> tokenList, List<String> devIdList) {
        ApiParams apiParams = new ApiParams("tuya.m.device.reset", "2.0");
        // Both lists are serialized with fastjson into JSON array strings, so a token list of "a"
        // and "b" is posted as the text ["a","b"] rather than as repeated fields.
        apiParams.putPostData("tokens", JSONArray.toJSONString(tokenList));
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIdList));
        // No result type or listener is given, so the reset is sent with no reply delivered to the
        // caller.
        asyncRequest(apiParams, null);
    }
    /**
     * 绑定设备
     *
     * @param resultListener
     */
    public void deviceBind(long id, String uuid, String devId, String timeZone, ResultListener<CommonDeviceBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.user.bind", "1.0");
        apiParams.setSessionRequire(true);
        // The uuid argument is posted under the key "token", not "uuid".
        apiParams.putPostData("token", uuid);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timeZone", timeZone);
        // The id argument is attached through setGid rather than as a post field, matching
        // startNBConfig.
        apiParams.setGid(id);
        asyncRequest(apiParams, CommonDeviceBean.class, resultListener);
    }

    /**
     * 请求获取配网token
     *
     * @param resultListener
     */
    public void createDevConfigToken(ResultListener<ActiveTokenBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.token.create", "2.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ActiveTokenBean.class, resultListener);
    }

}
