// Stand-in for the maker's UI framework: answers one JS bridge call back to the page.
package com.syteno.stencil.component.webview.jsbridge;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

public class CallBackContext {
    private final TuyaWebView webView;
    private final String callbackId;

    public CallBackContext(TuyaWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void success(String result) {
        answer("success", result);
    }

    public void error(String result) {
        answer("error", result);
    }

    private void answer(String kind, String result) {
        if (webView != null && callbackId != null) {
            webView.post(() -> webView.evaluateJavascript("window.__bridgeCallback && window.__bridgeCallback('"
                    + callbackId + "','" + kind + "'," + org.json.JSONObject.quote(String.valueOf(result)) + ")", null));
        }
    }
}
