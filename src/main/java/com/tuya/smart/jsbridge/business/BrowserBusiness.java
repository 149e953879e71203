/*
 * Requests the web pages' configuration from the cloud API on each call. The request requires a
 * logged-in session, and the parsed JSON result or the failure reaches the caller's listener
 * asynchronously.
 */
package com.tuya.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class BrowserBusiness extends Business {

    private static final String API_CONFIG_HOST = "tuya.m.h5.config.host";

    /** The web pages' configuration, among it "domainWhiteList" (hosts, comma separated). */
    public void getConfigHost(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_CONFIG_HOST, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
