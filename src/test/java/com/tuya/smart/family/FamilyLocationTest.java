/*
 * Checks that a place chosen on the map page is saved as the family's location. The family
 * settings page is built straight from an intent carrying a FamilyBean. Tapping its location row
 * routes to "map_location_setting", and the test opens MapLocationStandIn from the captured
 * intent, fills its three fields and confirms. The result is handed back by hand, and the store is
 * checked for the new place name while the other fields stay unchanged.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.standin.MapLocationStandIn;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilyLocationTest {
    @Before
    public void seed() {
        // A leader name is seeded so the test can show that saving the location leaves it alone.
        StandInStore.seed("{\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"geoName\":\"Dock 1\",\"leaderName\":\"Ann\"}]}");
    }

    @Test
    public void placeChosenOnTheMapIsSavedAsTheFamilyLocation() {
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(7);
        bean.setFamilyName("Plant");
        // FamilySettingActivity reads its family from the "familyBean" extra, the same key
        // MemberPages uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilySettingActivity.class).putExtra("familyBean", bean);
        FamilySettingActivity page = Robolectric.buildActivity(FamilySettingActivity.class, intent).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("map_location_setting", UrlRouter.getLastTarget());
        Intent request = RoomPages.next(page);
        MapLocationStandIn map = RoomPages.open(request, MapLocationStandIn.class);
        android.view.ViewGroup fields = (android.view.ViewGroup) ((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Pier 9");
        ((EditText) fields.getChildAt(1)).setText("1.5");
        ((EditText) fields.getChildAt(2)).setText("2.5");
        RoomPages.click(map, "OK");
        Shadows.shadowOf(page).receiveResult(request, Shadows.shadowOf(map).getResultCode(), Shadows.shadowOf(map).getResultIntent());
        // Idling after the result runs the save it triggers before the store is read.
        ShadowLooper.idleMainLooper();

        assertEquals("Pier 9", StandInStore.get().find("homes", "homeId", 7).getString("geoName"));
        assertEquals("Ann", StandInStore.get().find("homes", "homeId", 7).getString("leaderName"));
    }
}
