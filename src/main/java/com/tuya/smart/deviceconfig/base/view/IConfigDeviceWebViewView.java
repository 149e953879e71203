package com.tuya.smart.deviceconfig.base.view;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

/**
 * A pairing help page shown in a web view.
 */
public interface IConfigDeviceWebViewView {
    TuyaWebView getWebView();
}
