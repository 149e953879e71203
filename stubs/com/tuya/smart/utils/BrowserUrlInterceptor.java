// Stand-in for the maker's common utils: opens a web page's link to another app (a non-web
// scheme) in the app that handles it.
package com.tuya.smart.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class BrowserUrlInterceptor {
    private BrowserUrlInterceptor() {
    }

    /** True when the URL is not http(s) and was handed to another app. */
    public static boolean shouldInterceptUrlLoading(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
