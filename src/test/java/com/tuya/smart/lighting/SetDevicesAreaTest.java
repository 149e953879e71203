/*
 * Routes to "page_set_devices_area" for Lobby (area 11), selects every device offered, confirms,
 * and checks the store. Device d4, seeded in area 14, must end up in area 11. The route is
 * executed from the running MainActivity, and the Intent it starts is replayed into a fresh
 * SetDevicesAreaActivity.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.lighting.homepage.ui.activity.SetDevicesAreaActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetDevicesAreaTest {
    @Test
    public void unassignedDevicesGoIntoTheTargetArea() {
        StandInStore.seed(HomeTabTest.SEED);
        MainActivity main = HomeTabTest.start();
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", 11);
        UrlRouter.execute(UrlRouter.makeBuilder(main, "page_set_devices_area", bundle, 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The route name must resolve to SetDevicesAreaActivity.
        assertEquals(SetDevicesAreaActivity.class.getName(), intent.getComponent().getClassName());

        SetDevicesAreaActivity page = Robolectric.buildActivity(SetDevicesAreaActivity.class, intent).setup().get();
        DeviceListTest.settle();
        // Choose-all, then next. The second settle() lets the save finish before the store is read
        // back.
        DeviceListTest.find(page.getWindow().getDecorView(), com.tuya.smart.widget.R.id.iv_choose_all).get(0).performClick();
        DeviceListTest.find(page.getWindow().getDecorView(), com.tuya.smart.widget.R.id.tv_next).get(0).performClick();
        DeviceListTest.settle();
        assertEquals(11L, StandInStore.get().find("devices", "devId", "d4").getLongValue("areaId"));
    }
}
