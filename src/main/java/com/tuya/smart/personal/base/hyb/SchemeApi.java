/*
 * Answers page script's scheme queries. Open and redirect calls are only logged, while appScheme
 * replies with the app's router scheme.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.bean.Scheme;

import wendu.dsbridge.CompletionHandler;

public class SchemeApi {
    private static final String TAG = "SchemeApi";

    @JavascriptInterface
    public void handleOpen(final Object msg, CompletionHandler<String> handler) {
        L.d("SchemeApi", "handleOpen " + msg);
    }

    @JavascriptInterface
    public void handleRedirect(final Object msg, CompletionHandler<String> handler) {
        L.d("SchemeApi", "handleRedirect " + msg);
    }

    @JavascriptInterface
    public void appScheme(final Object msg, CompletionHandler<String> handler) {
        // Data must be created before its scheme field is set. The Scheme object is then
        // serialized with fastjson and sent as the handler's single reply.
        Scheme scheme = new Scheme();
        scheme.data = new Scheme.Data();
        scheme.data.scheme = RouterConstants.SCHEME;
        String json = JSON.toJSONString(scheme);
        handler.complete(json);
    }
}
