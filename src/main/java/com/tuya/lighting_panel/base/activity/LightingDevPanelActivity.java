/*
 * Customizes the device "more" panel screen: the base class gets a LightingDevPanelPresenter
 * instead of its own presenter, and the ll_dev section is hidden unless the cached identity holds
 * the "DEVICE_DEL" code. When the class is initialized, its static block stores this class's name
 * in devSubClzz.
 */
package com.tuya.lighting_panel.base.activity;

import android.content.Context;
import android.view.View;

import com.tuya.lighting_panel.R;
import com.tuya.lighting_panel.base.presenter.LightingDevPanelPresenter;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

public class LightingDevPanelActivity extends DevPanelMoreActivity {
    @Override
    public PanelMorePresenter getPresenter(Context context, IPanelMoreView iPanelMoreView) {
        return new LightingDevPanelPresenter(this, getIntent(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView so the view already exists and the permission check can hide
        // it.
        if (!IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL")) {
            findViewById(R.id.ll_dev).setVisibility(View.GONE);
        }
    }

    static {
        devSubClzz = LightingDevPanelActivity.class.getName();
    }
}
