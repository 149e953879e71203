/*
 * Implements the lighting service behind the home tab: it builds the tab indicator, creates the
 * home page fragment and keeps the currently selected area id. The indicator takes its title and
 * icon from TuyaTabConfig under the "home" key and falls back to bundled drawables.
 */
package com.tuya.smart.lighting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.fragment.LightingHomePageFragment;
import com.tuya.smart.tab.TabUtils;
import com.tuya.smart.tab.TuyaTabConfig;

public class LightingServiceImpl extends AbsLightingService {
    /**
     * Stays -1 until setAreaId stores a value.
     */
    private long mAreaId = -1;

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi tabItemUi = TuyaTabConfig.getInstance().makeTabItem(context);
        tabItemUi.setTitle(TuyaTabConfig.getInstance().getTitle(context, "home"));
        // A configured custom icon wins; otherwise a state drawable is built from the normal and
        // selected home tab images.
        Drawable homeDrawable = TuyaTabConfig.getInstance().getCustomDrawable(context, "home");
        if (homeDrawable != null) {
            tabItemUi.setIconDrawable(homeDrawable);
        } else {
            tabItemUi.setIconDrawable(TabUtils.makeTabDrawable(context, R.drawable.home_tab_normal, R.drawable.home_tab_selected));
        }
        return tabItemUi.getContentView();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Fragment getFragment() {
        return LightingHomePageFragment.newInstance();
    }

    @Override
    public void setAreaId(long areaId) {
        this.mAreaId = areaId;
    }

    @Override
    public long getAreaId() {
        return mAreaId;
    }
}
