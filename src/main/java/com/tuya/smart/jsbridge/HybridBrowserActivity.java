/*
 * Hosts a DSBridge DWebView whose page behaviour is handed to native components: onCreate
 * registers seven of them in a HybridContext, and its WebViewClient turns each WebView event into
 * a doAction call by component and action id. The components call back through the HybridContainer
 * methods below to change the toolbar, show or hide the error page and web view, load URLs and
 * move through history. The url field holds the page to load; loadUrl replaces it, and webViewLoad
 * loads it with headers once its checks pass. Lifecycle events are forwarded to the context, and
 * the back key asks the web view component first.
 */
package com.tuya.smart.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.jsbridge.nativecomponent.core.ErrorPageNativeComponent;
import com.tuya.smart.jsbridge.nativecomponent.core.LifecycleStatusNativeComponent;
import com.tuya.smart.jsbridge.nativecomponent.core.NavigatorBarNativeComponent;
import com.tuya.smart.jsbridge.nativecomponent.core.PageLoadingNativeComponent;
import com.tuya.smart.jsbridge.nativecomponent.core.UrlComponent;
import com.tuya.smart.jsbridge.nativecomponent.core.WebViewNativeComponent;
import com.tuya.smart.jsbridge.nativecomponent.core.WhiteListComponent;
import com.tuya.smart.jsbridge.runtime.HybridContainer;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * The hybrid container: a web page with a toolbar, an error page and in-page loading. It
 * registers the native components in its hybrid context and drives its page through them: the
 * white list first (then a web page loads, if the list holds its host; a local page loads at once),
 * URL handling, loading, first show and errors. Web requests to hosts outside the list are answered empty.
 */
public class HybridBrowserActivity extends AppCompatActivity implements HybridContainer {

    /**
     * HybridModuleApp copies its route bundle into the intent, so params named "Uri" and "Title"
     * arrive under these keys.
     */
    public static final String EXTRA_URL = "Uri";
    public static final String EXTRA_TITLE = "Title";
    /**
     * Read by isEnablePageLoading, which defaults to true when the extra is absent.
     */
    public static final String EXTRA_ENABLE_PAGE_LOADING = "enablePageLoading";

    protected HybridContext hybridContext;
    protected DWebView webView;
    private Toolbar toolbar;
    private TextView closeIcon;
    private TextView errorPage;
    private String url;
    private String oldUrl;
    private String pageTitle;
    /**
     * Set when the error page is shown and loaded again when the error page is tapped.
     */
    private String reloadUrl;

    /**
     * page lets a subclass of this activity be started with the same extras.
     */
    public static void start(Context context, Class<? extends HybridBrowserActivity> page, String url, String title) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsbridge_activity_browser);
        toolbar = findViewById(R.id.jsbridge_toolbar);
        closeIcon = findViewById(R.id.jsbridge_close);
        errorPage = findViewById(R.id.jsbridge_error_page);
        // Created in code and added at index 0 of the web container, so the container's other
        // children draw over it.
        webView = new DWebView(this);
        ((FrameLayout) findViewById(R.id.jsbridge_web_container)).addView(webView, 0);
        closeIcon.setOnClickListener(v -> finish());
        errorPage.setOnClickListener(v -> {
            hideErrorPage();
            // loadUrl also stores the URL in url, so later calls to webViewLoad and getUrl use it.
            loadUrl(reloadUrl);
        });
        url = getIntent().getStringExtra(EXTRA_URL);
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
        toolbar.setTitle(pageTitle);

        // The activity is passed twice: once as the Android context and once as the container the
        // components call back.
        hybridContext = new HybridContext(this, this);
        hybridContext.registerComponent(new ErrorPageNativeComponent());
        hybridContext.registerComponent(new LifecycleStatusNativeComponent());
        hybridContext.registerComponent(new NavigatorBarNativeComponent());
        hybridContext.registerComponent(new PageLoadingNativeComponent());
        hybridContext.registerComponent(new UrlComponent());
        hybridContext.registerComponent(new WebViewNativeComponent());
        hybridContext.registerComponent(new WhiteListComponent());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an explicit TRUE from the URL component takes over the load; a null answer
                // lets the WebView load the URL itself.
                return Boolean.TRUE.equals(hybridContext.doAction(R.id.url_component, R.id.url_is_override_url_action, url));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebView calls this off the main thread. Returning null lets the request go
                // through normally; an empty text/plain response with no data stream takes its
                // place when mayLoad refuses.
                return mayLoad(url) ? null : new WebResourceResponse("text/plain", "utf-8", null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL component records the new URL before the loading indicator is shown.
                hybridContext.doAction(R.id.url_component, R.id.url_update_old_url_action, url);
                hybridContext.doAction(R.id.pageloading_component, R.id.pageloading_display_action, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hybridContext.doAction(R.id.pageloading_component, R.id.pageloading_display_action, false);
                // Sent after every finished page, not only the first.
                hybridContext.doAction(R.id.lifecycle_status_component, R.id.lifecycle_status_first_show_off_action, null);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only this older overload is overridden; the platform's newer one forwards
                // main-frame errors to it.
                hybridContext.doAction(R.id.error_page_component, R.id.error_page_show_action, failingUrl);
            }
        });
        // A local page loads at once; a web page once the white list is there (or could not be had).
        Map<String, String> header = new HashMap<>();
        // Only http and https count as network URLs. A file or asset URL counts as local, and so
        // does a null url, which webViewLoad then skips because it is empty.
        boolean local = !URLUtil.isNetworkUrl(url);
        if (local) {
            webViewLoad(header);
        }
        // The array packs a flag (true for a web page) with the same header map the local load
        // used.
        hybridContext.doAction(R.id.whitelist_component, R.id.whitelist_request_list_action, new Object[]{!local, header});
    }

    public HybridContext getHybridContext() {
        return hybridContext;
    }

    public DWebView getWebView() {
        return webView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle event goes to the context after the activity's own handling, except
        // destroy, which goes first.
        hybridContext.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hybridContext.onHostPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hybridContext.onHostStop();
    }

    @Override
    protected void onDestroy() {
        hybridContext.onHostDestroy();
        super.onDestroy();
    }

    @Override
    public void hideErrorPage() {
        errorPage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorPageWithReloadUrl(String reloadUrl, HybridContext context) {
        // The context argument is not used here; only the URL to reload is kept.
        this.reloadUrl = reloadUrl;
        errorPage.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void resetTileByPage(String params) {
        // An empty value restores the title from the intent.
        toolbar.setTitle(TextUtils.isEmpty(params) ? pageTitle : params);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void updateOptionMenu(boolean visible, String title, Toolbar.OnMenuItemClickListener listener) {
        // Clearing first keeps at most one item; the click listener is set even when the item is
        // hidden.
        toolbar.getMenu().clear();
        if (visible) {
            MenuItem item = toolbar.getMenu().add(title);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        toolbar.setOnMenuItemClickListener(listener);
    }

    @Override
    public void setTitleBgColor(String color) {
        // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a known colour name and throws
        // IllegalArgumentException for anything else.
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public View getCloseIcon() {
        return closeIcon;
    }

    @Override
    public boolean isEnablePageLoading() {
        return getIntent().getBooleanExtra(EXTRA_ENABLE_PAGE_LOADING, true);
    }

    @Override
    public void setOldUrl(String url) {
        oldUrl = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean routeExecute(String url) {
        // Returns false for every URL; subclasses can override it.
        return false;
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.GONE);
    }

    @Override
    public void invisibleWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadUrl(String url) {
        // Storing the URL first makes getUrl and later calls to webViewLoad follow the page now
        // loading.
        this.url = url;
        webView.loadUrl(url);
    }

    @Override
    public boolean canForward() {
        return webView.canGoForward();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean goToPage(int steps) {
        // Negative steps go back and positive steps go forward; -2 moves two pages back, or
        // returns false without moving when the history is shorter than that.
        if (!webView.canGoBackOrForward(steps)) {
            return false;
        }
        webView.goBackOrForward(steps);
        return true;
    }

    /** The app's own (local) pages, and web addresses whose host is in the domain white list. */
    private boolean mayLoad(String url) {
        // Pages that are not http or https always pass. Web URLs need an explicit TRUE from the
        // URL component, so a null answer blocks them.
        return !URLUtil.isNetworkUrl(url)
                || Boolean.TRUE.equals(hybridContext.doAction(R.id.url_component, R.id.url_is_intercept_url_action, url));
    }

    /**
     * Runs at once for local pages from onCreate, and otherwise when a component calls it. Because
     * && binds tighter than ||, the white list update action runs only for web URLs: for https
     * URLs, a null answer from that update loads nothing.
     */
    @Override
    public void webViewLoad(Map<String, String> header) {
        // a web page only if the white list holds its host (the stored list read again if it is not in the one held)
        if (!TextUtils.isEmpty(url) && (!URLUtil.isNetworkUrl(url) || Boolean.TRUE.equals(hybridContext.doAction(
                R.id.whitelist_component, R.id.whitelist_update_list_action, null)) && mayLoad(url))) {
            webView.loadUrl(url, header);
        }
    }

    @Override
    public void onBackPressed() {
        // The web history is used only when the web view component answers TRUE; otherwise the
        // default back handling applies.
        if (Boolean.TRUE.equals(hybridContext.doAction(R.id.webview_component, R.id.webview_can_go_back_action, null))) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
