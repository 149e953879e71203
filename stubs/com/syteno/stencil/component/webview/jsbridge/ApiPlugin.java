// Stand-in for the maker's UI framework: a native plugin a web page calls by action name.
package com.syteno.stencil.component.webview.jsbridge;

import android.content.Context;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

public abstract class ApiPlugin {
    protected Context mContext;
    protected TuyaWebView mWebView;

    public void initialize(Context context, TuyaWebView webView, Object[] params) {
        mContext = context;
        mWebView = webView;
    }

    public abstract boolean execute(String action, String params, CallBackContext callbackContext);
}
