/*
 * JavaScript-callable methods for a DSBridge web page, marked @JavascriptInterface and given a
 * CompletionHandler. Each method passes the request to the NavigatorView it was built with and
 * then completes the handler with no value.
 */
package com.tuya.smart.jsbridge.api;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * The navigator API of hybrid pages: the page sets its title and closes itself.
 */
public class NavigatorApi {

    private final NavigatorView view;

    public NavigatorApi(NavigatorView view) {
        this.view = view;
    }

    /** {"title":..}. */
    @JavascriptInterface
    public void setTitle(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            // The message is parsed from its string form as a JSON object; with no "title" key, a
            // null title is passed on. Text that is not a JSON object makes parseObject throw, and
            // complete is then never reached.
            view.setNavigatorTitle(JSONObject.parseObject(msg.toString()).getString("title"));
        }
        handler.complete();
    }

    @JavascriptInterface
    public void close(Object msg, CompletionHandler<String> handler) {
        // The message is ignored.
        view.closePage();
        handler.complete();
    }

    /**
     * Implemented by whoever hosts the page; NavigatorApi calls it for title changes and closing.
     */
    public interface NavigatorView {
        void setNavigatorTitle(String title);

        void closePage();
    }
}
