/*
 * Extends the library NavigatorApi with a right-button call. It keeps its own
 * ServiceHybridBrowserView reference so the extra call can reach setRightUrlButton.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

import com.tuya.smart.jsbridge.api.NavigatorApi;

public class HyNavigatorApi extends NavigatorApi {
    private ServiceHybridBrowserView view;

    public HyNavigatorApi(ServiceHybridBrowserView mView) {
        super(mView);
        this.view = mView;
    }

    @JavascriptInterface
    public void setRightUrlButton(Object obj) {
        view.setRightUrlButton(obj);
    }
}
