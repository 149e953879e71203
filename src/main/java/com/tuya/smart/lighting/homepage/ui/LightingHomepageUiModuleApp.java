/*
 * Sends each route key from LightingHomepageRouter to the activity that opens its page.
 */
package com.tuya.smart.lighting.homepage.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.lighting.homepage.ui.activity.LightingDeviceListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.SetDevicesAreaActivity;

public class LightingHomepageUiModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // A null or empty url starts nothing, and so does an unknown key; keys match regardless of
        // case.
        if (TextUtils.isEmpty(url)) return;
        if (LightingHomepageRouter.PAGE_PROJECT_DEVICE_LIST.equalsIgnoreCase(url)) {
            LightingDeviceListActivity.jump(context, bundle, requestCode) ;
        } else if (LightingHomepageRouter.PAGE_SET_DEVICES_AREA.equalsIgnoreCase(url)) {
            // The set-area page needs the areaId extra, so it is skipped when there is no bundle;
            // a bundle without the key yields 0, which jump leaves out of the intent.
            if (bundle == null) return;
            long areaId = bundle.getLong("areaId");
            SetDevicesAreaActivity.jump(context, areaId, requestCode);
        }
    }
}
