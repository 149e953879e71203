package com.tuya.smart.personal;

import android.net.Uri;

import com.tuya.smart.api.router.UrlRouter;

import java.util.Map;

/**
 * Addresses of the app's pages for the router: "scheme://target", with the parameters as query.
 */
public final class RouterConstants {
    private RouterConstants() {
    }

    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }

    public static String getUri(String target, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(getUri(target)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
