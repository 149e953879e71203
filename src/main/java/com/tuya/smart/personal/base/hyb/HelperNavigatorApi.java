/*
 * Exposes navigation and top-bar calls to page JavaScript through DSBridge and forwards each one
 * to the HelperPageView. Argument objects are read as JSON text. Most methods reply by completing
 * their CompletionHandler after the view call, and the method that hands the handler to the view
 * leaves the reply to it.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;

import wendu.dsbridge.CompletionHandler;

public class HelperNavigatorApi {

    private HelperPageView view;

    public HelperNavigatorApi(HelperPageView mView) {
        this.view = mView;
    }

    @JavascriptInterface
    public void gotoRouter(final Object msg, CompletionHandler<String> handler) {
        // A null message returns before the handler is completed, so the script gets no reply.
        if (msg == null) return;
        // The message must be a JSON object string; the router is null if the "router" field is
        // absent.
        JSONObject param = JSONObject.parseObject(msg.toString());
        String router = param.getString("router");
        view.goToRouter(router);
        handler.complete();
    }

    @JavascriptInterface
    public void title(final Object msg, CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + msg);
        if (msg == null) return;
        JSONObject param = JSONObject.parseObject(msg.toString());
        String title = param.getString("title");
        view.setTopTitle(title);
        handler.complete();
    }

    @JavascriptInterface
    public void cancelButtonTap(final Object msg, CompletionHandler<String> handler) {
        // Finishes the page without completing the handler.
        view.startFinish();
    }

    @JavascriptInterface
    public void apiRequest(final Object msg, CompletionHandler<String> handler){
        // The view receives the handler and is responsible for replying.
        view.apiRequest(msg ,handler);
    }

    @JavascriptInterface
    public void hideTopBar(final Object msg, CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + msg);
        view.hideTopBar();
        handler.complete();
    }


    @JavascriptInterface
    public void showTopBar(final Object msg, CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + msg);
        view.showTopBar();
        handler.complete();
    }

    @JavascriptInterface
    public void topBarBgColor(final Object msg, CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + msg);
        // The raw message is passed to the view unparsed.
        view.topBarBgColor(msg);
        handler.complete();
    }
}
