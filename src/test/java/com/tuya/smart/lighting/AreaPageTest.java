/*
 * Follows an area card from the home tab to its area page, then to a sub-area's device list. It
 * uses the shared home-tab seed, with device d4 moved into area 13 and given parentCategory xx.
 * The area page lists sub-areas with device totals and shows a group switch bar; its switch writes
 * dps 20 of device d1. Views are laid out and searched by id with DeviceListTest.find, and
 * DeviceListTest.settle lets queued and background work finish between steps.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.lighting.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.LightingDeviceListActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaPageTest {
    @Test
    public void areaCardOpensItsPageWithSubAreasAndGroupSwitch() {
        StandInStore.seed(HomeTabTest.SEED);
        StandInStore.get().find("devices", "devId", "d4").put("areaId", 13);
        // a top category the list files under Others: the device list fetches it again, with its in-page spinner
        StandInStore.get().find("devices", "devId", "d4").put("parentCategory", "xx");
        MainActivity main = HomeTabTest.start();
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // Measuring and laying out the card list creates its first card view, which is then
        // clicked.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        cards.getChildAt(0).findViewById(R.id.cl_parent).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AreaControlListActivity.class.getName(), intent.getComponent().getClassName());

        AreaControlListActivity page = Robolectric.buildActivity(AreaControlListActivity.class, intent).setup().get();
        DeviceListTest.settle();
        RecyclerView subAreas = page.findViewById(R.id.rv_device_list);
        // One sub-area, Desk, which holds one device.
        assertEquals(1, subAreas.getAdapter().getItemCount());
        assertEquals("Desk", ((TextView) DeviceListTest.find(subAreas, R.id.tv_area_name).get(0)).getText().toString());
        assertEquals("[1 devices]", DeviceListTest.texts(subAreas, R.id.tv_total_device).toString());
        // Lobby holds a device of its own, so its control bar shows
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_toolbar_open).getVisibility());

        // The first visible group switch on the page turns d1's dps 20 on.
        DeviceListTest.find(page.getWindow().getDecorView(), R.id.iv_dev_switch).get(0).performClick();
        DeviceListTest.settle();
        assertEquals(Boolean.TRUE, StandInStore.get().find("devices", "devId", "d1").getJSONObject("dps").get("20"));

        // the sub-area's device list
        DeviceListTest.find(subAreas, R.id.cl_parent).get(0).performClick();
        LightingDeviceListActivity list = Robolectric.buildActivity(LightingDeviceListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        DeviceListTest.settle();
        View root = list.getWindow().getDecorView();
        assertEquals("[All, Others]", DeviceListTest.texts(root, com.tuya.smart.uispecs.R.id.title).toString());
        assertEquals("Bulb", DeviceListTest.texts(root, com.tuya.smart.widget.R.id.tv_name).get(0));
    }
}
