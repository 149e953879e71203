/*
 * The panelConfig prop rebuilds the Toolbar on each update. The bar's menu is cleared, and if the
 * map has a devId, a BaseTopMenuKit is built from a PanelConfig. The kit supplies the title. It
 * also handles the one menu item, which opens the more page from the activity that is current at
 * click time.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.reactnative.config.PanelConfig;
import com.tuya.smart.panel.reactnative.viewmanager.topbar.BaseTopMenuKit;

/**
 * View manager of the panel's top bar: for the panel's config ({devId, isVDevice, isShare}) it
 * shows the device's title and a "more" entry leading to the device's more page.
 */
public class TYRCTTopBarViewManager extends SimpleViewManager<Toolbar> {

    /**
     * Kept to find the current activity when the menu item is tapped, since the view's own context
     * is not used for that.
     */
    private final ReactApplicationContext reactContext;

    public TYRCTTopBarViewManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "TYRCTTopBarView";
    }

    @Override
    protected Toolbar createViewInstance(ThemedReactContext context) {
        return new Toolbar(context);
    }

    @ReactProp(name = "panelConfig")
    public void setPanelConfig(Toolbar view, ReadableMap config) {
        // Cleared first so that a repeated prop update replaces the item rather than adding a
        // second one.
        view.getMenu().clear();
        // With no config or no devId, the bar is left with an empty menu and whatever title it
        // already had.
        if (config == null || !config.hasKey("devId")) {
            return;
        }
        // Each flag counts as false unless its key is present and true; for example, {devId,
        // isShare: true} gives isVDevice false and isShare true.
        final BaseTopMenuKit kit = BaseTopMenuKit.of(new PanelConfig(config.getString("devId"),
                config.hasKey("isVDevice") && config.getBoolean("isVDevice"),
                config.hasKey("isShare") && config.getBoolean("isShare")));
        view.setTitle(kit.getTitle());
        MenuItem more = view.getMenu().add(R.string.panel_more);
        more.setOnMenuItemClickListener(item -> {
            // The activity is read when the item is tapped, not when the prop is set. Returning
            // true marks the click as handled.
            kit.gotoMoreActivity(reactContext.getCurrentActivity());
            return true;
        });
    }
}
