package com.tuya.smart.personal.base.hyb;

import com.tuya.smart.jsbridge.api.NavigatorApi;
import com.tuya.smart.personal.base.controller.HybridBrowserController;

/**
 * The service web page as its native APIs see it.
 */
public interface ServiceHybridBrowserView extends HybridBrowserController.HybridBrowserView, NavigatorApi.NavigatorView {

    /** {"title":..,"url":..}: a toolbar button that opens url; no title removes it. */
    void setRightUrlButton(Object obj);

    /** {"phoneNumber":..}: opens the dialer with it. */
    void handlePhoneNumber(Object msg);
}
