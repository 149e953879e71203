package com.tuya.smart.panel.reactnative.viewmanager.topbar;

import android.app.Activity;

import com.tuya.smart.panel.reactnative.config.PanelConfig;

/**
 * What the top bar of a panel shows and where its "more" button leads, for one panel config.
 */
public abstract class BaseTopMenuKit {

    protected final PanelConfig mConfig;

    protected BaseTopMenuKit(PanelConfig panelConfig) {
        this.mConfig = panelConfig;
    }

    /** The kit of a device panel. */
    public static BaseTopMenuKit of(PanelConfig panelConfig) {
        return new SmartPanelTopMenuKit(panelConfig);
    }

    public abstract String getTitle();

    public abstract void gotoMoreActivity(Activity activity);

    /** 1 device, 2 device that can be grouped, 4 shared device. */
    public abstract int getMenuType();
}
