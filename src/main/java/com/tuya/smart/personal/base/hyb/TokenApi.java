/*
 * Fetches a login token for page script and answers with a serialized Response. getToken starts a
 * request through HybridBusiness, and its listener builds the reply. On success the listener also
 * hands a token cookie to the browser view before replying. onDestory passes teardown to the
 * business object, which is created along with each TokenApi.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.Response;
import com.tuya.smart.personal.base.business.HybridBusiness;
import com.tuya.smart.personal.base.controller.HybridBrowserController;

import wendu.dsbridge.CompletionHandler;

public class TokenApi {
    private static final String TAG = "TokenApi";
    private HybridBrowserController.HybridBrowserView mView;
    private HybridBusiness stencilClientBusiness = new HybridBusiness();

    public TokenApi(HybridBrowserController.HybridBrowserView view) {
        this.mView = view;
    }

    @JavascriptInterface
    public void getToken(final Object msg, final CompletionHandler<String> handler) {
        stencilClientBusiness.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                L.d(TAG, "token error");
                Response response = new Response();
                response.setErrorCode(Response.REQUEST_SERVER_FAIL);
                response.setErrorMsg("token error");
                handler.complete(JSONObject.toJSONString(response));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                Response response = new Response();
                // Success without a body replies REQUEST_SERVER_NO_DATA with "no token". A body
                // without a "token" field replies the same code with "token is null".
                if (jsonObject == null) {
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg("no token");
                    handler.complete(JSONObject.toJSONString(response));
                } else {
                    String token = jsonObject.getString("token");
                    if(token != null){
                        // For a body {"token":"abc"}, the cookie is tuya-token=abc and the reply
                        // has success true and data {"token":"abc"}.
                        String cookie = "tuya-token=" + token;
                        response.setSuccess(true);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("token", token);
                        response.setData(jsonObject1);
                        //设置Cookies
                        mView.setCookie(cookie);
                        // The cookie is handed to the view before the reply is sent.
                        handler.complete(JSONObject.toJSONString(response));
                    }else{
                        response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                        response.setErrorMsg("token is null");
                        handler.complete(JSONObject.toJSONString(response));
                    }



                }
            }
        });
    }

    /**
     * Forwards to HybridBusiness.onDestroy; the owner calls it when done with this bridge object.
     */
    public void onDestory() {
        stencilClientBusiness.onDestroy();
    }
}
