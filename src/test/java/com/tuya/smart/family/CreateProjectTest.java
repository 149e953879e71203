/*
 * Covers creating a new project, both through the pages and through ProjectViewModel calls made
 * directly. The first test starts from an empty store, follows the empty-state dialog to
 * ProjectActivity and deletes a renamed building. It then picks a control mode, fills in the
 * project and one building with one floor, saves, and checks the rows written. The second test
 * builds the page without an intent and checks that each floor keeps its own areas. idle() is also
 * used by the other tests in this package.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.draleria.smart.MainActivity;
import com.tuya.smart.family.lighting.ControlWaysActivity;
import com.tuya.smart.family.lighting.project.ProjectActivity;
import com.tuya.smart.family.lighting.project.ProjectViewModel;
import com.tuya.smart.family.lighting.view.ItemView;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateProjectTest {
    /**
     * Five rounds of idling cover work that posts more work. Anything chained deeper than five
     * posts is still queued when this returns.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void emptyProjectPageCreatesProjectWithItsBuilding() {
        // With no homes in the store, the main activity shows the empty-project dialog read on the
        // next lines.
        StandInStore.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog empty = ShadowDialog.getLatestDialog();
        empty.findViewById(com.tuya.smart.lighting.R.id.tv_operation).performClick();
        // A plain start, not one for a result, so getNextStartedActivity is the call that captures
        // it.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), started.getComponent().getClassName());

        ProjectActivity page = Robolectric.buildActivity(ProjectActivity.class, started).setup().get();
        idle();
        // ViewModelProviders.of(page) returns the instance the activity already holds, so the
        // model calls below change what the page shows.
        ProjectViewModel model = ViewModelProviders.of(page).get(ProjectViewModel.class);
        // a building renamed before saving is deleted, and its old name is free again
        model.onAddBuildingNameChange("Hall A");
        model.addBuilding();
        model.enterEditBuilding(model.getProjectLiveData().getValue().get(0));
        model.onBuildingNameChange("Hall B");
        model.deleteBuilding();
        model.exitEditBuilding();
        assertTrue(model.getProjectLiveData().getValue().isEmpty());
        // the control mode, chosen before the project exists, comes back as its label
        ItemView control = page.findViewById(R.id.itControl);
        control.performClick();
        ShadowActivity.IntentForResult sent = Shadows.shadowOf(page).getNextStartedActivityForResult();
        ControlWaysActivity ways = Robolectric.buildActivity(ControlWaysActivity.class, sent.intent).setup().get();
        ways.findViewById(R.id.ll_local_control_ways).performClick();
        idle();
        ways.onBackPressed();
        Shadows.shadowOf(page).receiveResult(sent.intent, Shadows.shadowOf(ways).getResultCode(), Shadows.shadowOf(ways).getResultIntent());
        // Handing the result back by hand works before any project row exists, because the label
        // is set from the result alone.
        assertEquals("Local", control.getContent());

        model.onProjectNameChange("Plant");
        model.onProjectAddressChange("Dock 1", 8.5, 47.3);
        model.onProjectLeaderNameChange("Ann");
        model.onProjectLeaderMobileChange("5550100");
        model.enterAddBuilding();
        // Using the name "Hall A" again passes only because deleting the renamed building earlier
        // freed it.
        model.onAddBuildingNameChange("Hall A");
        model.addBuilding();
        idle();
        model.enterEditBuilding(model.getProjectLiveData().getValue().get(0));
        model.addFloor("F1");
        model.exitEditBuilding();
        TextView save = page.findViewById(R.id.tvSave);
        // Save is expected to be enabled once the name, address, leader and a building with one
        // floor are set.
        assertTrue(save.isEnabled());
        save.performClick();
        idle();

        List<JSONObject> homes = StandInStore.get().table("homes");
        assertEquals(1, homes.size());
        assertEquals("Plant", homes.get(0).getString("name"));
        assertEquals("Ann", homes.get(0).getString("leaderName"));
        // The areas for the new home id are read in stored order: the building first, then its
        // floor.
        List<JSONObject> areas = StandInStore.get().where("areas", "homeId", homes.get(0).get("homeId"));
        assertEquals("Hall A", areas.get(0).getString("name"));
        // The floor's parentAreaId equals the building's areaId, which shows the floor is stored
        // under the building.
        assertEquals(areas.get(0).get("areaId"), areas.get(1).get("parentAreaId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void editingAnotherFloorShowsItsOwnAreas() {
        StandInStore.reset();
        // Resets the singleton's project id before the page is built without an intent, so an id
        // left by another test in the same process is not used.
        com.tuya.smart.family.lighting.BusinessProjectManager.INSTANCE.resetProjectId();
        ProjectActivity page = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        idle();
        ProjectViewModel model = ViewModelProviders.of(page).get(ProjectViewModel.class);
        model.enterAddBuilding();
        model.onAddBuildingNameChange("Hall A");
        model.addBuilding();
        model.enterEditBuilding(model.getProjectLiveData().getValue().get(0));
        model.addFloor("F1");
        model.addFloor("F2");
        // While a building is being edited, getBuildingLiveData lists its floors, so index 0 is F1
        // and index 1 is F2.
        model.enterEditFloor(model.getBuildingLiveData().getValue().get(0));
        model.addArea("Room 1");
        model.exitEditFloor();
        model.enterEditFloor(model.getBuildingLiveData().getValue().get(1));
        // Both null and empty are accepted, since F2's area list may never have been set.
        assertTrue(model.getFloorLiveData().getValue() == null || model.getFloorLiveData().getValue().isEmpty());
        model.exitEditFloor();
        model.enterEditFloor(model.getBuildingLiveData().getValue().get(0));
        model.addArea("Room 2");
        // Back on F1, Room 1 is still there and Room 2 is added, so the count is 2.
        assertEquals(2, model.getFloorLiveData().getValue().size());
    }
}
