package com.tuya.smart.personal.base.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class HybridBusiness extends Business {

    private static final String API_H5_TOKEN = "tuya.m.h5.token.get";

    /** A token that signs the user in to the app's web pages: {"token":...}. */
    public void getToken(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_H5_TOKEN, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
