/*
 * Supplies the monitor tab for a tab bar. getIndicatorView builds the tab's title and icon through
 * the shared tab config, and getFragment returns the page shown for the tab. The fragment is made
 * once in the constructor, so every getFragment call on one instance returns the same fragment.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;
import com.tuya.smart.tab.TabUtils;
import com.tuya.smart.tab.TuyaTabConfig;
import com.draleria.smart.R;

public class LightingMonitorServiceImpl extends AbsLightingMonitorService {
    private Fragment fragment;

    public LightingMonitorServiceImpl() {
        fragment = LightingMonitorFragment.Companion.newInstance();
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi item = TuyaTabConfig.getInstance().makeTabItem(context);
        item.setTitle(context.getResources().getString(R.string.cl_tab_monitor));
        // The normal and selected drawables are combined so the icon follows the tab's selection
        // state.
        item.setIconDrawable(TabUtils.makeTabDrawable(context, R.drawable.monitor_tab_normal,
                R.drawable.monitor_tab_selected));
        return item.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }


}
