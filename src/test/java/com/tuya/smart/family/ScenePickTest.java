/*
 * Checks the page that picks a member's scenes. The home's scenes are split across two fragment
 * tabs by ruleGenre, and each is shown as a checkbox carrying the scene name. Saving writes the
 * ruleIds of the checked boxes to the member's authScenes. The save button is found by position,
 * as the third child of the content's root layout.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tuya.smart.family.activity.ScenePickActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScenePickTest {
    @Before
    public void seed() {
        // One scene of each genre: s1 (Night, ruleGenre 1) and a1 (Dusk, ruleGenre 2). The member
        // starts with no authScenes key.
        StandInStore.seed("{\"homes\":[{\"homeId\":7,\"name\":\"Plant\"}],"
                + "\"scenes\":[{\"ruleId\":\"s1\",\"homeId\":7,\"name\":\"Night\",\"ruleGenre\":1},{\"ruleId\":\"a1\",\"homeId\":7,\"name\":\"Dusk\",\"ruleGenre\":2}],"
                + "\"members\":[{\"memberId\":5,\"homeId\":7,\"name\":\"Bo\"}]}");
    }

    @Test
    public void manualScenesAndAutomationsAreSplitAndCheckedOnesSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenePickActivity.class)
                .putExtra("homeId", 7L).putExtra("memberId", 5L);
        ScenePickActivity page = Robolectric.buildActivity(ScenePickActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout root = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The fragment manager lists the tabs in order: first the one holding Night, then the one
        // holding Dusk. The first child of each tab's view is its first checkbox.
        List<Fragment> tabs = page.getSupportFragmentManager().getFragments();
        CheckBox manual = (CheckBox) ((ViewGroup) tabs.get(0).getView()).getChildAt(0);
        CheckBox smart = (CheckBox) ((ViewGroup) tabs.get(1).getView()).getChildAt(0);
        assertEquals("Night", manual.getText().toString());
        assertEquals("Dusk", smart.getText().toString());

        smart.setChecked(true);
        ((Button) root.getChildAt(2)).performClick();
        ShadowLooper.idleMainLooper();

        // Only Dusk was checked, so the saved list holds just a1, from the second tab.
        assertEquals("[\"a1\"]", StandInStore.get().find("members", "memberId", 5).getJSONArray("authScenes").toJSONString());
    }
}
