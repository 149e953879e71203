/*
 * Connects a web view screen to the device configuration JavaScript bridge. Building the presenter
 * registers the config proxy plugin under one name, with the view's web view and the context.
 * Destroying it unregisters that same name, so each presenter's create and destroy must pair.
 */
package com.tuya.smart.deviceconfig.result.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.base.view.IConfigDeviceWebViewView;
import com.tuya.smart.deviceconfig.plugin.TuyaConfigDeviceProxy;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;

public class ConfigDeviceWebViewPresenter extends BasePresenter {
    private Context mContext;
    private final IConfigDeviceWebViewView mView;

    public ConfigDeviceWebViewPresenter(Context context, IConfigDeviceWebViewView view) {
        this.mContext = context;
        this.mView = view;
        initPlugin();
    }

    private void initPlugin() {
        PluginManager.registerPluginwithParam("TYSmartConfig", TuyaConfigDeviceProxy.class, mView.getWebView(), mContext);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PluginManager.unregisterPlugin("TYSmartConfig");
    }
}
