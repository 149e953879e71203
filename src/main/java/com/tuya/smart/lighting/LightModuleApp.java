/*
 * Lighting module entry point; its route override is empty, so routed URIs trigger nothing.
 */
package com.tuya.smart.lighting;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;

public class LightModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {

    }
}
