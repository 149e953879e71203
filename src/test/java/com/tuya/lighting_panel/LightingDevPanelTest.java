/*
 * Opens LightingDevPanelActivity the way the panel-more route starts it from MainActivity, with
 * the store seeded with one online device d1 in home 1. When the home's admin flag is true,
 * clicking the ll_dev row deletes d1 from the store and finishes the page. When it is false, the
 * row is GONE.
 */
package com.tuya.lighting_panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.draleria.smart.MainActivity;
import com.tuya.lighting_panel.base.activity.LightingDevPanelActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LightingDevPanelTest {
    /**
     * The tail of a seed object. Each test prepends the opening brace and its own homes array to
     * form one JSON object.
     */
    private static final String DEVICES = "\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"homeId\":1,\"isOnline\":true}]}";

    @Before
    public void reset() {
        // Clears the store before each test, so rows from an earlier test's seed do not carry
        // over.
        StandInStore.reset();
    }

    private static LightingDevPanelActivity open(String seed) {
        StandInStore.seed(seed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five rounds of idling let chains of tasks posted during startup finish before the route
        // is opened.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        // Robolectric records the intent that main starts instead of launching it, so the intent
        // is taken from the shadow and the activity is built by hand.
        PanelMoreActivity.gotPanelMoreActivity(main, 1, "d1", "Lamp", -1L);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LightingDevPanelActivity.class, next).setup().get();
    }

    @Test
    public void adminRemovesTheDeviceFromItsMorePage() {
        LightingDevPanelActivity page = open("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}]," + DEVICES);
        page.findViewById(R.id.ll_dev).performClick();
        // Runs the work posted by the click before the store is checked.
        ShadowLooper.idleMainLooper();
        assertNull(StandInStore.get().find("devices", "devId", "d1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void removeRowIsHiddenWithoutTheDeleteCode() {
        LightingDevPanelActivity page = open("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":false}]," + DEVICES);
        assertEquals(View.GONE, page.findViewById(R.id.ll_dev).getVisibility());
    }
}
