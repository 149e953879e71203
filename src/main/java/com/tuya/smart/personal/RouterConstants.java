package com.tuya.smart.personal;

import android.net.Uri;

import com.tuya.smart.api.router.UrlRouter;

import java.util.Map;

/**
 * The app's route URLs: "scheme://target?key=value".
 */
public final class RouterConstants {

    /**
     * Read once when the class first loads.
     */
    public static final String SCHEME = UrlRouter.getScheme();

    private RouterConstants() {
    }

    public static String getUri(String target) {
        return SCHEME + "://" + target;
    }

    public static String getUri(String target, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(getUri(target)).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
