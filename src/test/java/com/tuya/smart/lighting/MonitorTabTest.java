/*
 * Opens the monitor tab of MainActivity over the shared HomeTabTest seed and checks the energy
 * figures it lists. A last test checks that ComboAlertStore returns the time it stored. Tabs are
 * found by child position inside the content root, so reordering the main layout breaks these
 * lookups.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ComboAlertStore;

@RunWith(RobolectricTestRunner.class)
public class MonitorTabTest {
    @Test
    public void monitorTabShowsProjectEnergy() {
        StandInStore.seed(HomeTabTest.SEED);
        MainActivity activity = HomeTabTest.start();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // 3.50 is d1's 1.5 plus d2's 2. d4 carries no energy value.
        assertEquals("Total energy: 3.50 kWh", ((TextView) activity.findViewById(R.id.tv_monitor_total)).getText().toString());
        ViewGroup areas = activity.findViewById(R.id.ll_monitor_areas);
        // Only d1 sits in Lobby, so Lobby shows 1.5.
        assertEquals("Lobby: 1.50 kWh", ((TextView) areas.getChildAt(0)).getText().toString());
    }

    @Test
    public void tabShownAgainWhileLoadingListsEachAreaOnce() {
        StandInStore.seed(HomeTabTest.SEED);
        MainActivity activity = HomeTabTest.start();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup tabs = (ViewGroup) root.getChildAt(1);
        // Switching to the monitor tab, away from it and back again before the looper runs can
        // start the area load twice. Expecting three rows means the second load must not add rows
        // on top of the first.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ll_monitor_areas)).getChildCount());
    }

    @Test
    public void comboAlertStoreKeepsItsTime() {
        ComboAlertStore.INSTANCE.setComboAlertTime(RuntimeEnvironment.getApplication(), 42L);
        assertEquals(42L, ComboAlertStore.INSTANCE.getComboAlertTime(RuntimeEnvironment.getApplication()));
        // A null context yields 0 rather than an exception.
        assertEquals(0L, ComboAlertStore.INSTANCE.getComboAlertTime(null));
    }
}
