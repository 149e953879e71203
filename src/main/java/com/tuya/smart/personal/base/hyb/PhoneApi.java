/*
 * Passes a page's phone-number call straight to the hybrid browser view, with the raw message and
 * no reply handler.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

public class PhoneApi {
    private static final String TAG = "PhoneApi";
    private ServiceHybridBrowserView mView;

    public PhoneApi(ServiceHybridBrowserView view) {
        this.mView = view;
    }

    @JavascriptInterface
    public void handlePhoneNumber(final Object msg) {
        mView.handlePhoneNumber(msg);
    }
}
