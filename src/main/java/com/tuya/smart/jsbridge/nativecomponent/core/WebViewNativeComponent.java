/*
 * Maps web view actions from the hybrid runtime onto the page container. These cover showing,
 * hiding or making it invisible, loading a URL or loading with headers, asking whether back or
 * forward navigation is possible, and moving through history. Query actions return a Boolean from
 * the container and the others return null. Every helper does nothing, or returns false, when the
 * context is null.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import android.text.TextUtils;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

public class WebViewNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.webview_shwow_action) {
            showWebView(context);
        } else if (actionID == R.id.webview_hide_action) {
            hideWebView(context);
        } else if (actionID == R.id.webview_invisiable_action) {
            inVisibleWebView(context);
        } else if (actionID == R.id.webview_load_url_action) {
            loadUrl(context, (String) data);
        } else if (actionID == R.id.webview_can_forward_action) {
            return canForward(context);
        } else if (actionID == R.id.webview_can_go_back_action) {
            return canGoBack(context);
        } else if (actionID == R.id.webview_go_page_action) {
            // The data must be a non-null Integer, since it is unboxed into goPage's step count,
            // which reaches the container unchanged.
            return goPage(context, (Integer) data);
        } else if (actionID == R.id.webview_load_header_action) {
            // This cast is unchecked: a non-Map value fails here, while wrong key or value types
            // surface only when the container reads the map.
            Map<String,String> map = (Map<String, String>) data;
            loadHeader(context,map);
        }
        return null;

    }

    private void inVisibleWebView(HybridContext context){
        if (context != null){
            context.getContainerInstance().invisibleWebView();
        }
    }

    public void showWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().showWebView();
        }
    }

    public void hideWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideWebView();
        }
    }

    public void loadUrl(HybridContext context, String url) {
        // Null or empty URLs are dropped instead of being passed to the container.
        if (context != null && !TextUtils.isEmpty(url)) {
            context.getContainerInstance().loadUrl(url);
        }
    }

    public boolean canForward(HybridContext context) {
        if (context != null) {
            return context.getContainerInstance().canForward();
        }
        return false;
    }

    public boolean canGoBack(HybridContext context) {
        if (context != null) {
            return context.getContainerInstance().canGoBack();
        }
        return false;
    }

    public boolean goPage(HybridContext context, int stepsToHistoryPage) {
        if (context != null) {
            return context.getContainerInstance().goToPage(stepsToHistoryPage);
        }
        return false;
    }

    public void loadHeader(HybridContext context, Map<String,String> header ) {
        if (context != null) {
            context.getContainerInstance().webViewLoad(header);
        }
    }

    @Override
    public int getId() {
        return R.id.webview_component;
    }
}
