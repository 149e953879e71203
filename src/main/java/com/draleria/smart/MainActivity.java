/*
 * Builds the screen in code, with a content frame above a bar of tab indicators. It asks the
 * service registry for the lighting and monitor services and makes a tab for each one found,
 * lighting first, keeping each tab's indicator and fragment at the same index of the two lists.
 * select then marks one indicator as selected and swaps that index's fragment into the frame.
 */
package com.draleria.smart;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.lighting.LightTabGetter;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: shows the tabs that the registered services give (home, then monitor); a tap on an
 * indicator shows that tab's fragment.
 */
public class MainActivity extends AppCompatActivity {
    private final List<View> indicators = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.main_tab_content);
        // Height 0 with weight 1 lets the frame take all the height the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        MicroServiceManager services = MicroServiceManager.getInstance();
        List<ITabGetter> tabs = new ArrayList<>();
        // Only the lighting service's presence is checked here; its tab comes from a new
        // LightTabGetter, while the monitor service serves as its own tab.
        if (services.findServiceByInterface(AbsLightingService.class.getName()) != null) {
            tabs.add(new LightTabGetter());
        }
        AbsLightingMonitorService monitor = services.findServiceByInterface(AbsLightingMonitorService.class.getName());
        if (monitor != null) {
            tabs.add(monitor);
        }
        for (ITabGetter tab : tabs) {
            // The index is taken before the add, so each listener holds its own tab's position: 0
            // for the first tab, 1 for the second.
            final int index = indicators.size();
            View indicator = tab.getIndicatorView(this);
            indicator.setOnClickListener(v -> select(index));
            bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            indicators.add(indicator);
            fragments.add(tab.getFragment());
        }
        // With neither service registered the bar stays empty and no fragment is shown, since
        // select(0) would fail on an empty list.
        if (!fragments.isEmpty()) {
            select(0);
        }
    }

    void select(int index) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setSelected(i == index);
        }
        // commitNow runs the replace at once, so the chosen fragment is in the frame when select
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_tab_content, fragments.get(index))
                .commitNow();
    }
}
