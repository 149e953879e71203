package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.presenter.MapPresenter;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilyLocationTest {
    @Before
    public void seed() {
        StandInStore.seed("{\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"geoName\":\"Dock 1\",\"leaderName\":\"Ann\"}]}");
    }

    @Test
    public void placeChosenOnTheMapIsSavedAsTheFamilyLocation() throws Exception {
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(7);
        bean.setFamilyName("Plant");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilySettingActivity.class).putExtra("familyBean", bean);
        FamilySettingActivity page = Robolectric.buildActivity(FamilySettingActivity.class, intent).setup().get();
        Intent place = new Intent().putExtra(MapPresenter.ADDRESS, "Pier 9").putExtra(MapPresenter.LAT, 1.5).putExtra(MapPresenter.LNG, 2.5);
        ((android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("map_location_setting", UrlRouter.getLastTarget());
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(page, MapPresenter.MAP_RESULT_OK, Activity.RESULT_OK, place);
        ShadowLooper.idleMainLooper();

        assertEquals("Pier 9", StandInStore.get().find("homes", "homeId", 7).getString("geoName"));
        assertEquals("Ann", StandInStore.get().find("homes", "homeId", 7).getString("leaderName"));
    }
}
