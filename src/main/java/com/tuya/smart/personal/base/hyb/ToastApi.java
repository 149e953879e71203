/*
 * Shows and hides a loading view at page script's request, completing the handler after each call.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public class ToastApi {
    private ToastView toastView;

    public ToastApi(ToastView toastView) {
        this.toastView = toastView;
    }

    @JavascriptInterface
    public void showLoading(final Object msg, CompletionHandler<String> handler) {
        // A null message still shows the loading view, with empty text.
        if (msg == null) {
            toastView.showLoadView("");
        } else {
            toastView.showLoadView(msg.toString());
        }
        handler.complete();
    }

    @JavascriptInterface
    public void hideLoading(final Object msg, CompletionHandler<String> handler) {
        toastView.dismissLoadView();
        handler.complete();
    }
}
