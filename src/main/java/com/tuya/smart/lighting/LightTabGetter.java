/*
 * Supplies the lighting tab's indicator view and page fragment to the tab framework by delegation.
 * Each call looks up the registered AbsLightingService through MicroServiceManager by its
 * interface class name, then forwards to it, so both methods return whatever that service builds.
 */
package com.tuya.smart.lighting;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.lighting.api.AbsLightingService;

public class LightTabGetter implements ITabGetter {
    @Override
    public View getIndicatorView(Context context) {
        AbsLightingService lightingService = (AbsLightingService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingService.class.getName());
        return lightingService.getIndicatorView(context);
    }

    @Override
    public Fragment getFragment() {
        AbsLightingService lightingService = (AbsLightingService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingService.class.getName());
        return lightingService.getFragment();
    }
}
