// Stand-in for the maker's router: hands each route to the module app the start registered for it.
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.api.module.ModuleApp;

import java.util.HashMap;
import java.util.Map;

public final class UrlRouter {
    private static final Map<String, ModuleApp> ROUTES = new HashMap<>();
    private static String lastTarget;

    private UrlRouter() {
    }

    public static void register(String target, ModuleApp app) {
        ROUTES.put(target, app);
    }

    public static String getScheme() {
        return "draleria";
    }

    /** The target of the last route asked for, whether a module handled it or not. */
    public static String getLastTarget() {
        return lastTarget;
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return new UrlBuilder(context, target).putExtras(bundle).setRequestCode(requestCode);
    }

    /** Opens an address (a route name, or a web address for the route module that shows pages). */
    public static boolean execute(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return execute(context, url, null);
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        if (!(getScheme() + "://").regionMatches(0, url, 0, getScheme().length() + 3) || uri.getHost() == null) {
            return execute(new UrlBuilder(context, url));
        }
        // an app address "scheme://target?key=value": the query becomes the bundle
        UrlBuilder builder = new UrlBuilder(context, uri.getHost());
        for (String key : uri.getQueryParameterNames()) {
            builder.putString(key, uri.getQueryParameter(key));
        }
        return execute(builder);
    }

    /**
     * Opens an address with extras: a web or file address opens in the web page route
     * ("tuyaweb", the address as "Uri"); any other address as execute(context, url) does.
     */
    public static boolean execute(Context context, String url, Bundle bundle) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return execute(new UrlBuilder(context, "tuyaweb").putExtras(bundle).putString("Uri", url));
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        UrlBuilder builder = new UrlBuilder(context, uri.getHost() != null ? uri.getHost() : url);
        if (uri.getHost() != null) {
            for (String key : uri.getQueryParameterNames()) {
                builder.putString(key, uri.getQueryParameter(key));
            }
        }
        return execute(builder.putExtras(bundle));
    }

    public static boolean execute(UrlBuilder builder) {
        lastTarget = builder.target;
        ModuleApp app = ROUTES.get(builder.target);
        if (app == null) {
            Log.w("UrlRouter", "no module for route " + builder.target);
            return false;
        }
        app.route(builder.context, builder.target, builder.params, builder.requestCode);
        return true;
    }

}
