package com.tuya.smart.jsbridge.runtime;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.Map;

/**
 * The page a hybrid context runs in: its WebView, toolbar, error page and loading state, as the
 * native components drive them.
 */
public interface HybridContainer {

    void hideErrorPage();

    void showErrorPageWithReloadUrl(String reloadUrl, HybridContext context);

    void setTitle(String title);

    /** Title back to the page's own one (params: the page's title info, may be null). */
    void resetTileByPage(String params);

    void showToolbar();

    void hideToolbar();

    void updateOptionMenu(boolean visible, String title, Toolbar.OnMenuItemClickListener listener);

    void setTitleBgColor(String color);

    View getCloseIcon();

    boolean isEnablePageLoading();

    void setOldUrl(String url);

    String getUrl();

    /** Whether the container routed the app-scheme URL itself. */
    boolean routeExecute(String url);

    void showWebView();

    void hideWebView();

    void invisibleWebView();

    void loadUrl(String url);

    boolean canForward();

    boolean canGoBack();

    boolean goToPage(int steps);

    /** Loads the container's URL (again) with these request headers. */
    void webViewLoad(Map<String, String> header);
}
