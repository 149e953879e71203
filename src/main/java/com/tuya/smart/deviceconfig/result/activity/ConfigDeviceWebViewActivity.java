/*
 * onCreate sets the toolbar title from extra "Title", falling back to the EZ help string, and
 * builds the presenter with this activity as its view. It then loads extra "Uri" if present. The
 * presenter reaches the web view through getWebView and is torn down in onDestroy.
 */
package com.tuya.smart.deviceconfig.result.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.view.IConfigDeviceWebViewView;
import com.tuya.smart.deviceconfig.result.presenter.ConfigDeviceWebViewPresenter;

/**
 * A pairing help page (extra "Uri") in a web view whose page can start the pairing flows
 * through the "TYSmartConfig" JS bridge.
 */
public class ConfigDeviceWebViewActivity extends BaseActivity implements IConfigDeviceWebViewView {
    private TuyaWebView mWebView;
    private ConfigDeviceWebViewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_web_view);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String title = getIntent().getStringExtra("Title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.ty_ez_help) : title);
        mWebView = findViewById(R.id.config_web_view);
        // Built before any page is loaded into the web view.
        mPresenter = new ConfigDeviceWebViewPresenter(this, this);
        String uri = getIntent().getStringExtra("Uri");
        // With no or empty Uri the web view stays blank.
        if (!TextUtils.isEmpty(uri)) {
            mWebView.loadUrl(uri);
        }
    }

    @Override
    public TuyaWebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still alive.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
