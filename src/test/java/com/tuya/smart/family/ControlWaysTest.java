/*
 * Checks that the project page's control-mode item opens ControlWaysActivity and that the choice
 * made there is saved and shown when the page gets the result back. editProject reaches the
 * project page the way a user would, from the main activity through the family list and the family
 * settings. Robolectric does not start activities or deliver results by itself, so the test builds
 * ControlWaysActivity from the captured intent and hands its result back by hand. Other tests in
 * the package seed the store with SEED and then call editProject.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.lighting.ControlWaysActivity;
import com.tuya.smart.family.lighting.project.ProjectActivity;
import com.tuya.smart.family.lighting.view.ItemView;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ControlWaysTest {
    /**
     * One admin home with id 7 and one area, 71, whose parentAreaId of 0 puts it at the top level.
     * The user's password here is the one EditProjectTest sends in its successful delete check.
     */
    static final String SEED = "{\"user\":{\"uid\":\"u1\",\"password\":\"pw\"},"
            + "\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"admin\":true,\"controlMode\":\"remote\",\"leaderName\":\"Ann\",\"leaderMobile\":\"5550100\",\"geoName\":\"Dock 1\"}],"
            + "\"areas\":[{\"areaId\":71,\"homeId\":7,\"parentAreaId\":0,\"name\":\"Hall A\",\"type\":1,\"level\":1}]}";

    /** The project's page as the app opens it: the home tab's project list, the project's settings. */
    static ProjectActivity editProject(long projectId) {
        // setup() drives the activity through create, start and resume, and idle() then runs the
        // work those steps posted on the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateProjectTest.idle();
        UrlRouter.execute(UrlRouter.makeBuilder(main, FamilyRouter.ACTIVITY_FAMILY_MANAGE));
        FamilyManageActivity list = RoomPages.open(main, FamilyManageActivity.class);
        // The row to click is found by the home's name read from the store, so projectId must be
        // the id of a seeded home.
        RoomPages.click(list, StandInStore.get().find("homes", "homeId", projectId).getString("name"));
        FamilySettingActivity settings = RoomPages.open(list, FamilySettingActivity.class);
        RoomPages.click(settings, "Project management");
        return RoomPages.open(settings, ProjectActivity.class);
    }

    @Test
    public void controlModeRouteSavesTheModeAndReturnsItsLabel() {
        StandInStore.seed(SEED);
        ProjectActivity project = editProject(7);
        ItemView control = project.findViewById(R.id.itControl);
        // The seeded mode "remote" is expected to show as "Cloud" before anything is changed.
        assertEquals("Cloud", control.getContent());

        control.performClick();
        ShadowActivity.IntentForResult sent = Shadows.shadowOf(project).getNextStartedActivityForResult();
        assertEquals(ControlWaysActivity.class.getName(), sent.intent.getComponent().getClassName());
        // The captured intent is reused so the chooser gets the same extras the project page put
        // on it.
        ControlWaysActivity ways = Robolectric.buildActivity(ControlWaysActivity.class, sent.intent).setup().get();
        ways.findViewById(R.id.ll_local_control_ways).performClick();
        CreateProjectTest.idle();
        // Going back happens only after idle(), so the choice has been saved to the store before
        // the chooser sets its result.
        ways.onBackPressed();

        assertEquals("local", StandInStore.get().find("homes", "homeId", 7).getString("controlMode"));
        ShadowActivity shadowWays = Shadows.shadowOf(ways);
        assertEquals(Activity.RESULT_OK, shadowWays.getResultCode());
        // The project page gets the request intent, result code and data by hand, and that is what
        // changes the item's label to "Local".
        Shadows.shadowOf(project).receiveResult(sent.intent, shadowWays.getResultCode(), shadowWays.getResultIntent());
        assertEquals("Local", control.getContent());
    }
}
