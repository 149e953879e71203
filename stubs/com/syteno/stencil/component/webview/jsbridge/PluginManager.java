// Stand-in for the maker's UI framework: the JS bridge. A registered plugin is reachable from
// the page as window.<name>.execute(action, params, callbackId).
package com.syteno.stencil.component.webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

import java.util.HashMap;
import java.util.Map;

public final class PluginManager {
    private static final Map<String, ApiPlugin> PLUGINS = new HashMap<>();

    private PluginManager() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void registerPluginwithParam(String name, Class<? extends ApiPlugin> clazz, TuyaWebView webView, Context context) {
        ApiPlugin plugin;
        try {
            plugin = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make plugin " + clazz, e);
        }
        plugin.initialize(context, webView, new Object[]{webView, context});
        PLUGINS.put(name, plugin);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new Bridge(plugin, webView), name);
        }
    }

    public static void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    /** The plugin registered under the name, or null. */
    public static ApiPlugin getPlugin(String name) {
        return PLUGINS.get(name);
    }

    public static final class Bridge {
        private final ApiPlugin plugin;
        private final TuyaWebView webView;

        Bridge(ApiPlugin plugin, TuyaWebView webView) {
            this.plugin = plugin;
            this.webView = webView;
        }

        @JavascriptInterface
        public boolean execute(String action, String params, String callbackId) {
            return plugin.execute(action, params, new CallBackContext(webView, callbackId));
        }
    }
}
