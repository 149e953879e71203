package com.tuya.smart.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

/**
 * Opens web pages by route ("tuyaweb", with the page's "Uri" and "Title" in the params) in the
 * hybrid container page the start chose.
 */
public class HybridModuleApp extends ModuleApp {

    private final Class<? extends HybridBrowserActivity> page;

    public HybridModuleApp(Class<? extends HybridBrowserActivity> page) {
        this.page = page;
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, page).putExtras(bundle);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
