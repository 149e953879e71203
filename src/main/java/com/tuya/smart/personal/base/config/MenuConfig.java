package com.tuya.smart.personal.base.config;

/**
 * Targets of the About menu's fixed entries: the privacy policy and service agreement pages the
 * app ships as assets.
 */
public final class MenuConfig {

    private MenuConfig() {
    }

    public static String getPrivateHtml() {
        return "file:///android_asset/privacy_policy.html";
    }

    public static String getServiceAgreement() {
        return "file:///android_asset/service_agreement.html";
    }
}
