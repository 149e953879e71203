// Stand-in for the maker's UI framework: the app's web view.
package com.syteno.stencil.component.webview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TuyaWebView extends WebView {
    public TuyaWebView(Context context) {
        super(context);
    }

    public TuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
