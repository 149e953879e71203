/*
 * Decides how the hybrid web view treats URLs. It settles whether native code takes over a
 * navigation, whether a request's host is on the whitelist, and which URL the container records as
 * its old one. doAction returns a Boolean for both query actions and null otherwise.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import android.content.Intent;
import android.net.Uri;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.utils.BrowserUrlInterceptor;
import com.tuya.smart.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlComponent implements INativeComponent {
    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.url_update_old_url_action) {
            updateOldUrl(context, (String) data);
        } else if (actionID == R.id.url_is_override_url_action) {
            return shouldOverriderUrl(context, (String) data);
        } else if (actionID == R.id.url_is_intercept_url_action) {
            return shouldInterceptRequest((String) data);
        }
        return null;
    }

    private void updateOldUrl(HybridContext context, String url) {
        if (context != null) {
            context.getContainerInstance().setOldUrl(url);
        }
    }

    /**
     * Returns true when the URL has been handled natively and the web view should not load it, and
     * false to let it load. A null context gives false. Prefixes are checked in order: the two app
     * schemes open a VIEW intent, the app's own scheme goes to a router, tel opens the dialer, and
     * anything else goes to BrowserUrlInterceptor.
     */
    private boolean shouldOverriderUrl(HybridContext context, String url) {
        if (context == null) {
            return false;
        }
        if (url.startsWith("weixin")) {
            try {
                // If no app handles the intent, a toast shows the resource message. The result is
                // true either way, so the web view never loads this scheme itself.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(context, context.getString(R.string.tuyaHybrid_download_latest_wechat));
            }
            return true;
        }
        if (url.startsWith("alipay")) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(context, context.getString(R.string.tuyaHybrid_alipay_app_no_find_download));
            }
            return true;
        }
        if (url.startsWith(UrlRouter.getScheme())) {
            // The container's router gets the first try. Otherwise the global router runs with any
            // "syteno" text replaced by the app's scheme.
            if (context.getContainerInstance().routeExecute(url)) {
                return true;
            } else {
                String desUrl = url;
                desUrl = desUrl.replace("syteno", UrlRouter.getScheme());
                UrlRouter.execute(context, desUrl);
                return true;
            }
        } else if (url.startsWith("tel")) {
            url = url.replace("//", "");
            try {
                // Failures are only printed, and the URL still counts as handled.
                context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            //全局拦截打开其他app
            boolean override = false;
            try {
                // If the interceptor throws, the URL is treated as handled and not loaded. A false
                // result falls through to the final return false.
                override = BrowserUrlInterceptor.shouldInterceptUrlLoading(context.getCurrentActivity(), url);
            } catch (Throwable ignored) {
                return true;
            }
            if (override) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true only for a well-formed URL whose host is in the whitelist held by Constants;
     * the path and scheme play no part. A malformed URL or an unlisted host gives false.
     */
    private boolean shouldInterceptRequest(String url) {
        try {
            URL requestURL = new URL(url);
            String host = requestURL.getHost();
            if (!Constants.containsWhiteList(host)) {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public int getId() {
        return R.id.url_component;
    }
}
