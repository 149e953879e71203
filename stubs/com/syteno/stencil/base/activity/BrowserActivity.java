// Stand-in for the framework's browser page: shows the page at the "Uri" extra under the "Title"
// extra.
package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class BrowserActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        initToolbar();
        setTitle(getIntent().getStringExtra("Title"));
        String uri = getIntent().getStringExtra("Uri");
        if (uri != null) {
            webView.loadUrl(uri);
        }
    }
}
