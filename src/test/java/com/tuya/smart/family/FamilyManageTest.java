/*
 * Checks that the family list routed as "family_manage" leaves out the seeded family that carries
 * homeStatus 3 and opens settings for the other one. A bare Activity is enough to route from, and
 * the page is built from the intent the router starts. The rows are then read by their position in
 * the view tree.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilyManageTest {
    @Before
    public void seed() {
        // Home 8 carries homeStatus 3 and is the one the test expects to be missing from the list.
        StandInStore.seed("{\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"geoName\":\"Dock 1\"},"
                + "{\"homeId\":8,\"name\":\"Declined\",\"homeStatus\":3}]}");
    }

    @Test
    public void familyListLeavesOutRejectedFamiliesAndOpensSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_manage"));
        // The router starts the page with a plain start, so the host's next started intent is the
        // page's intent.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        FamilyManageActivity page = Robolectric.buildActivity(FamilyManageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        LinearLayout list = (LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout rows = (LinearLayout) list.getChildAt(0);
        // Only one row is expected: home 7's row, and none for home 8.
        assertEquals(1, rows.getChildCount());
        TextView row = (TextView) rows.getChildAt(0);
        assertEquals("Plant", row.getText().toString());

        row.performClick();
        // Settings are opened for a result, so the family list can react when they close.
        Intent settings = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FamilySettingActivity.class.getName(), settings.getComponent().getClassName());
    }
}
