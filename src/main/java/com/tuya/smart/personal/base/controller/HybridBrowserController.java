package com.tuya.smart.personal.base.controller;

/**
 * What the hybrid browser page offers to the native APIs of its web page.
 */
public final class HybridBrowserController {

    private HybridBrowserController() {
    }

    public interface HybridBrowserView {
        /** Sets a cookie ("name=value") for the page's URL. */
        void setCookie(String cookie);
    }
}
