/*
 * Edits seeded home 7 after reaching its project page through ControlWaysTest.editProject. The
 * first test opens the building by tapping its row and adds a floor under it. It then fails and
 * passes the password check, and deletes the project with the passing check's result, which
 * finishes the page with the deleted id. The second test checks that an area added to a floor does
 * not show up in the building's floor list.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.lighting.common.NetworkStatus;
import com.tuya.smart.family.lighting.project.ProjectActivity;
import com.tuya.smart.family.lighting.project.ProjectViewModel;
import com.tuya.smart.family.lighting.project.fragment.ProjectFragment;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EditProjectTest {
    @Test
    public void buildingGetsAFloorAndAnEmptyProjectIsDeletedAfterThePasswordCheck() {
        StandInStore.seed(ControlWaysTest.SEED);
        ProjectActivity page = ControlWaysTest.editProject(7);
        RecyclerView buildings = page.findViewById(R.id.rvBuilding);
        // A RecyclerView creates child views only after it is measured and laid out. Without these
        // two calls getChildAt(0) would have no row to click.
        buildings.measure(0, 0);
        buildings.layout(0, 0, 1000, 2000);
        buildings.getChildAt(0).findViewById(R.id.itemView).performClick();
        CreateProjectTest.idle();
        ProjectViewModel model = ViewModelProviders.of(page).get(ProjectViewModel.class);
        model.addFloor("F1");
        CreateProjectTest.idle();
        // The new floor's parent is 71, the area seeded as the building.
        assertEquals(71L, StandInStore.get().find("areas", "name", "F1").getLongValue("parentAreaId"));

        model.verifyDeletePw("wrong");
        CreateProjectTest.idle();
        assertEquals(NetworkStatus.FAIL, model.getVerifyPwStatusLiveData().getValue());
        // A failed check sets FAIL and leaves the result null, so there is nothing to pass to
        // deleteProject.
        assertNull(model.getVerifyPwResultLiveData().getValue());

        model.verifyDeletePw("pw");
        CreateProjectTest.idle();
        // The delete takes the value produced by the successful check, so verifyDeletePw has to
        // come before it.
        model.deleteProject(model.getVerifyPwResultLiveData().getValue());
        CreateProjectTest.idle();
        assertNull(StandInStore.get().find("homes", "homeId", 7));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        // The DELETE_ID extra holds 7; the default of 0 would mean the extra is missing.
        assertEquals(7L, Shadows.shadowOf(page).getResultIntent().getLongExtra(ProjectFragment.DELETE_ID, 0));
    }

    @Test
    public void areaAddedToAFloorIsNotListedAsAFloor() {
        StandInStore.seed(ControlWaysTest.SEED);
        ProjectViewModel model = ViewModelProviders.of(ControlWaysTest.editProject(7)).get(ProjectViewModel.class);
        model.enterEditBuilding(model.getProjectLiveData().getValue().get(0));
        model.addFloor("F1");
        CreateProjectTest.idle();
        model.enterEditFloor(model.getBuildingLiveData().getValue().get(0));
        CreateProjectTest.idle();
        model.addArea("Room 1");
        CreateProjectTest.idle();
        assertEquals(1, model.getFloorLiveData().getValue().size());
        // The floor has one area and the building still has one floor, so Room 1 went only to the
        // floor.
        assertEquals(1, model.getBuildingLiveData().getValue().size());
    }
}
