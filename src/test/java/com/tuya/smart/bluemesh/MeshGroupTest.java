/*
 * Creates a mesh group from a lamp's panel and then removes it. The panel's group entry opens the
 * group list, where the first found device is tapped and the save confirmed; this must store a
 * group in mesh m1 holding d1. A second list page, opened with that group's id, then takes the
 * device back out. Leaving that page with confirmation must delete the group.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: a mesh group is made from a lamp's panel, then emptied and dismissed. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupTest {
    @Before
    public void seed() {
        StandInStore.seed(MeshTestSupport.SEED);
    }

    /**
     * Forces a 1000 by 1000 measure and layout so the list has child views, then clicks the first;
     * the list must hold at least one row.
     */
    private static void tapFirst(MeshGroupListActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
    }

    @Test
    public void createFromThePanelThenDismiss() {
        Intent panel = new Intent(RuntimeEnvironment.getApplication(), PanelMoreActivity.class)
                .putExtra(PanelMoreActivity.EXTRA_DEV_ID, "d1");
        PanelMoreActivity more = Robolectric.buildActivity(PanelMoreActivity.class, panel).setup().get();
        more.findViewById(com.tuya.smart.panel.R.id.tv_panel_more_group).performClick();
        // The group list is not started by Robolectric, so it is built from the recorded intent.
        Intent next = Shadows.shadowOf(more).getNextStartedActivity();

        MeshGroupListActivity page = Robolectric.buildActivity(MeshGroupListActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        tapFirst(page, R.id.rv_group_found);
        page.findViewById(com.syteno.stencil.R.id.toolbar_right_title).performClick();
        MeshTestSupport.confirmDialog();
        MeshTestSupport.idle(5);

        JSONObject group = StandInStore.get().find("groups", "meshId", "m1");
        // 8001 and Group1 are the local id and name expected for the first group made in the
        // seeded mesh.
        assertEquals("8001", group.getString("localId"));
        assertEquals("Group1", group.getString("name"));
        assertTrue(group.getJSONArray("devIds").contains("d1"));
        assertTrue(page.isFinishing());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MeshGroupListActivity.class)
                .putExtra("meshId", "m1").putExtra("groupId", group.getLongValue("id"));
        MeshGroupListActivity editPage = Robolectric.buildActivity(MeshGroupListActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        // Tapping the first added row takes d1 out; the back press then asks for confirmation, and
        // confirming removes the group row.
        tapFirst(editPage, R.id.rv_group_added);
        editPage.onBackPressed();
        MeshTestSupport.confirmDialog();
        MeshTestSupport.idle(2);
        assertNull(StandInStore.get().find("groups", "meshId", "m1"));
    }
}
