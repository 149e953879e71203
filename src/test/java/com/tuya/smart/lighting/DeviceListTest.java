/*
 * Tests the project device list opened from the home tab's device count, and holds view helpers
 * the other lighting tests share. find measures and lays out a root at 1080 by 1920, then collects
 * the visible views with a given id in depth-first order; texts reads their text. settle
 * alternates looper idling with short sleeps, so both queued and background work can land.
 * openList seeds HomeTabTest.SEED, starts the main page, and opens the list from the intent the
 * count view starts.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleria.smart.MainActivity;
import com.tuya.lighting_panel.base.activity.LightingDevPanelActivity;
import com.tuya.smart.lighting.homepage.ui.activity.LightingDeviceListActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    static void collect(View view, int id, List<View> found) {
        // A view is added only if it is VISIBLE itself. Children of a hidden parent are still
        // visited, because the check reads only each view's own flag.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    static List<View> find(View root, int id) {
        List<View> found = new ArrayList<>();
        // An exact size makes lists lay out their rows, so ids inside those rows can be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        collect(root, id, found);
        return found;
    }

    static void settle() {
        // Ten rounds of an idle plus a 50 ms sleep, about half a second in all.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt is turned into an unchecked exception, so callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
    }

    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : find(root, id)) {
            // Every match must be a TextView, or the cast throws.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The home tab's "N devices": the project's device list. */
    static LightingDeviceListActivity openList() {
        StandInStore.seed(HomeTabTest.SEED);
        MainActivity main = HomeTabTest.start();
        main.findViewById(R.id.normal_device_count).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LightingDeviceListActivity.class.getName(), intent.getComponent().getClassName());

        LightingDeviceListActivity list = Robolectric.buildActivity(LightingDeviceListActivity.class, intent).setup().get();
        settle();
        return list;
    }

    @Test
    public void deviceCountOpensTheProjectDeviceListAndSwitchesADevice() {
        View root = openList().getWindow().getDecorView();
        // The category tabs, in order; the device names start with Lamp, then Plug.
        assertEquals("[All, Lighting, Others]", texts(root, com.tuya.smart.uispecs.R.id.title).toString());
        assertEquals("[Lamp, Plug]", texts(root, com.tuya.smart.widget.R.id.tv_name).subList(0, 2).toString());

        List<View> switches = find(root, com.tuya.smart.widget.R.id.iv_switch);
        // Gives a plain null failure rather than an index error when no switch is visible.
        assertNotNull(switches.isEmpty() ? null : switches.get(0));
        // The first switch is Lamp's, and turning it on sets dps 20 of d1 to true.
        switches.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, StandInStore.get().find("devices", "devId", "d1").getJSONObject("dps").get("20"));

        find(root, com.tuya.smart.widget.R.id.tv).get(0).performClick(); // the label "Offline 1"
        settle();
        // Filtering by the offline label puts Plug first.
        assertEquals("Plug", texts(root, com.tuya.smart.widget.R.id.tv_name).get(0));
    }

    @Test
    public void deviceRowOpensTheDeviceMorePage() {
        LightingDeviceListActivity list = openList();
        // Tapping the first row (Lamp) opens the panel page, which is titled with the device name.
        find(list.getWindow().getDecorView(), com.tuya.smart.widget.R.id.rl_content).get(0).performClick();
        Intent more = shadowOf(list).getNextStartedActivity();
        assertEquals(LightingDevPanelActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Lamp", Robolectric.buildActivity(LightingDevPanelActivity.class, more).setup().get().getTitle().toString());
    }
}
