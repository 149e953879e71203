/*
 * Tests the area-management screens reached through the router from MainActivity. Both tests reuse
 * ControlWaysTest.SEED with an extra floor area, F1, spliced in under area 71. Without an area id,
 * the action opens BuildingManageActivity, where tapping building Hall A shows its floors. With
 * areaId 71 in the bundle, it opens AreaManageActivity, where adding F2 through the input dialog
 * stores it under parent 71.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.lighting.manage.AreaManageActivity;
import com.tuya.smart.family.lighting.manage.BuildingManageActivity;
import com.tuya.smart.family.lighting.view.ItemView;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BuildingManageTest {
    @Test
    public void areaManageRouteListsBuildingsAndOpensTheirFloors() {
        // String.replace inserts the F1 entry before every "]}" in ControlWaysTest.SEED, so this
        // relies on that text appearing only where the new area belongs.
        StandInStore.seed(ControlWaysTest.SEED.replace("]}", ",{\"areaId\":72,\"homeId\":7,\"parentAreaId\":71,\"name\":\"F1\",\"type\":1,\"level\":2}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main page settle before the route is executed.
        CreateProjectTest.idle();
        UrlRouter.execute(UrlRouter.makeBuilder(main, FamilyRouter.ACTION_AREA_MANAGE));
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BuildingManageActivity.class.getName(), started.getComponent().getClassName());

        BuildingManageActivity page = Robolectric.buildActivity(BuildingManageActivity.class, started).setup().get();
        CreateProjectTest.idle();
        RecyclerView buildings = page.findViewById(R.id.rvBuilding);
        buildings.measure(0, 0);
        buildings.layout(0, 0, 1000, 2000);
        // Rows exist only after the measure and layout above; row 0 is expected to be the seeded
        // building Hall A.
        ItemView hall = buildings.getChildAt(0).findViewById(R.id.itemView);
        assertEquals("Hall A", hall.getTitle());
        hall.performClick();
        CreateProjectTest.idle();
        RecyclerView floors = page.findViewById(R.id.rvFloor);
        floors.measure(0, 0);
        floors.layout(0, 0, 1000, 2000);
        assertEquals("F1", ((ItemView) floors.getChildAt(0).findViewById(R.id.itemView)).getTitle());
        // The name item at the top of the page now shows the tapped building.
        assertEquals("Hall A", ((TextView) page.findViewById(R.id.itName).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void floorListOfABuildingAddsTheNewFloor() {
        StandInStore.seed(ControlWaysTest.SEED.replace("]}", ",{\"areaId\":72,\"homeId\":7,\"parentAreaId\":71,\"name\":\"F1\",\"type\":1,\"level\":2}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateProjectTest.idle();
        Bundle hall = new Bundle();
        // With areaId 71, the same action opens AreaManageActivity for that building instead of
        // the building list.
        hall.putLong("areaId", 71L);
        UrlRouter.execute(UrlRouter.makeBuilder(main, FamilyRouter.ACTION_AREA_MANAGE, hall));
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        AreaManageActivity page = Robolectric.buildActivity(AreaManageActivity.class, started).setup().get();
        CreateProjectTest.idle();
        RecyclerView floors = page.findViewById(R.id.rvArea);
        floors.measure(0, 0);
        floors.layout(0, 0, 1000, 2000);
        assertEquals("F1", ((ItemView) floors.getChildAt(0).findViewById(R.id.itemView)).getTitle());

        // Row 1, after the single existing floor F1, is the add entry that opens the name dialog.
        floors.getChildAt(1).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.et_content)).setText("F2");
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.uispecs_dialog_confirm).performClick();
        CreateProjectTest.idle();
        // Lays the list out again so the new row is created before it is read.
        floors.measure(0, 0);
        floors.layout(0, 0, 1000, 2000);
        assertEquals("F2", ((ItemView) floors.getChildAt(1).findViewById(R.id.itemView)).getTitle());
        // The new floor is saved with the building it was added under as its parent.
        assertEquals(71L, StandInStore.get().find("areas", "name", "F2").getLongValue("parentAreaId"));
    }
}
