package com.tuya.smart.deviceconfig.result.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.syteno.stencil.base.activity.BaseActivity;

/**
 * A pairing help page: the address of extra "Uri" in a web view, titled by extra "Title".
 * (Minimal version for the mesh pages; the pairing part owns the full one.)
 */
public class ConfigDeviceWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String title = getIntent().getStringExtra("Title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String uri = getIntent().getStringExtra("Uri");
        if (!TextUtils.isEmpty(uri)) {
            webView.loadUrl(uri);
        }
    }
}
