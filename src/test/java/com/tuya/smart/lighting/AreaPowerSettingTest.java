/*
 * Checks moving a device to another building. DeviceListWidgetTool.setAreaAndPower opens the area
 * and power page for device d4, and its building row starts SelectAreaActivity. The pick is
 * delivered back as a result carrying parent_area_id 12 and areaName Office. Saving from the
 * toolbar then writes that id as d4's areaId once background work settles.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draleria.smart.MainActivity;
import com.tuya.smart.lighting.widget.device.AreaPowerSettingActivity;
import com.tuya.smart.lighting.widget.device.SelectAreaActivity;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AreaPowerSettingTest {
    @Test
    public void chosenBuildingReceivesTheDevices() {
        StandInStore.seed(HomeTabTest.SEED);
        MainActivity main = HomeTabTest.start();
        DeviceListWidgetTool.setAreaAndPower(main, Collections.singletonList("d4"), 7);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AreaPowerSettingActivity page = Robolectric.buildActivity(AreaPowerSettingActivity.class, intent).setup().get();

        page.findViewById(com.tuya.smart.widget.R.id.itBuilding).performClick();
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectAreaActivity.class.getName(), select.getComponent().getClassName());
        // The picked result is built by hand instead of running the select page.
        Intent picked = new Intent().putExtra("parent_area_id", 12L).putExtra("areaName", "Office");
        shadowOf(page).receiveResult(select, Activity.RESULT_OK, picked);

        page.findViewById(com.tuya.smart.widget.R.id.toolbar_right_title).performClick();
        DeviceListTest.settle();
        // areaId takes the result's parent_area_id, 12.
        assertEquals(12L, StandInStore.get().find("devices", "devId", "d4").getLongValue("areaId"));
    }
}
