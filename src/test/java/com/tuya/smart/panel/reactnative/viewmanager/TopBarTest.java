/*
 * Creates the TYRCTTopBarView toolbar through a ReactHostStandIn, gives it a panelConfig for
 * device d1, and checks what its first menu item does. For a real device it starts the device
 * panel page with a menu type. For a virtual device it starts nothing and shows a toast. The title
 * comes from the device name in StandInStore, so the seed must be in place before the props are
 * set.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.JavaOnlyMap;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.reactnative.TYRCTPanelReactPackage;
import com.tuya.smart.rnplugin.tyrctalexawebauthmanager.TYRCTAlexaWebAuthManagerPackage;
import com.tuya.smart.standin.ReactHostStandIn;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    /**
     * Only isVDevice varies between the tests; every config here uses device d1 and is not shared.
     */
    private Toolbar topBar(Activity activity, ReactHostStandIn host, boolean virtual) {
        Toolbar bar = host.createView("TYRCTTopBarView", activity);
        host.setProps("TYRCTTopBarView", bar, "panelConfig",
                JavaOnlyMap.of("devId", "d1", "isVDevice", virtual, "isShare", false));
        return bar;
    }

    @Test
    public void topBarShowsTheDeviceAndMoreOpensItsPage() {
        StandInStore.seed("{\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"supportGroup\":true}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(),
                new TYRCTPanelReactPackage(), new TYRCTAlexaWebAuthManagerPackage());
        // A second package passed to the same host adds its module next to the panel package's
        // modules.
        assertTrue(host.getModules().containsKey("TYRCTAlexaWebAuthManager"));
        Toolbar bar = topBar(activity, host, false);
        assertEquals("Lamp", bar.getTitle());

        // performIdentifierAction runs the first menu item's action the same way a tap would.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.tuya.lighting_panel.base.activity.LightingDevPanelActivity.class.getName(), next.getComponent().getClassName());
        // The started page must be LightingDevPanelActivity, and the menu type extra stored under
        // PanelMoreActivity's key must be 2.
        assertEquals(2, next.getIntExtra(PanelMoreActivity.EXTRA_MENU_TYPE, 0));
    }

    @Test
    public void virtualDeviceHasNoMorePage() {
        StandInStore.seed("{\"devices\":[{\"devId\":\"d1\",\"name\":\"Demo\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(), new TYRCTPanelReactPackage());
        Toolbar bar = topBar(activity, host, true);
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        // No page is started for a virtual device; the latest toast must show the
        // taste_device_support string instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(com.syteno.stencil.R.string.taste_device_support), ShadowToast.getTextOfLatestToast());
    }
}
