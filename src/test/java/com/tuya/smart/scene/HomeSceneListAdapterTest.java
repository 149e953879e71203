/*
 * Checks that HomeSceneListAdapter2 lays out manual scenes and automations as two titled groups,
 * and that clicking a card reaches the listener. Scenes go through the SceneDataModelManager
 * singleton, which splits them, and the manual list followed by the smart list becomes the
 * adapter's data. The adapter then inserts a header before each group. The expected positions
 * (header 0, Home 1, Away 2, header 3, Sunset 4, Arrive 5) depend on the manager treating the two
 * condition-less scenes as manual and the two with a condition as smart. The last checks cover a
 * geofence automation, whose row is dimmed and whose switch is disabled.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.ui.adapter.HomeSceneListAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeSceneListAdapterTest {

    /**
     * A null type leaves the conditions unset; otherwise the scene gets exactly one condition of
     * that entity type.
     */
    private static SmartSceneBean scene(String name, Integer conditionType) {
        SmartSceneBean bean = new SmartSceneBean();
        bean.setName(name);
        if (conditionType != null) {
            SceneCondition condition = new SceneCondition();
            condition.setEntityType(conditionType);
            bean.setConditions(Collections.singletonList(condition));
        }
        return bean;
    }

    @Test
    public void listShowsBothGroupsAndAClickedCardReachesTheListener() {
        List<SmartSceneBean> scenes = Arrays.asList(scene("Home", null), scene("Away", null),
                scene("Sunset", 1), scene("Arrive", SceneCondition.TYPE_GEOFENCING));
        SceneDataModelManager.getInstance().setSceneBeans(scenes);
        // Copied into a new list so the addAll below doesn't change the list the manager returned.
        List<SmartSceneBean> ordered = new ArrayList<>(SceneDataModelManager.getInstance().getManualSceneBeans());
        ordered.addAll(SceneDataModelManager.getInstance().getSmartSceneBeans());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeSceneListAdapter2 adapter = new HomeSceneListAdapter2(activity);
        // Single-element arrays let the anonymous listener hand values back, since captured locals
        // must be effectively final.
        final CardView[] clicked = new CardView[1];
        final SmartSceneBean[] clickedBean = new SmartSceneBean[1];
        adapter.setListener(new HomeSceneListAdapter2.ManualAndSmartClickListener() {
            @Override
            public void onItemClick(int position, SmartSceneBean bean, TextView title, TextView execute, ImageView executeImage, CardView item) {
                clicked[0] = item;
                clickedBean[0] = bean;
            }

            @Override
            public void onManualClick(int position, SmartSceneBean bean, TextView title, TextView execute, CardView item) {
            }

            @Override
            public void onSmartClick(SmartSceneBean bean, int position) {
            }
        });
        list.setAdapter(adapter);
        adapter.setData(ordered);
        activity.setContentView(list);
        // Measure with 0 specs is UNSPECIFIED. The 4000-pixel-tall layout gives room for all six
        // rows to be bound, because findViewHolderForAdapterPosition returns null for positions
        // without a laid-out holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        // header, 2 manual, header, 2 automations
        assertEquals(6, adapter.getItemCount());
        assertEquals("Automations", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        RecyclerView.ViewHolder away = list.findViewHolderForAdapterPosition(2);
        away.itemView.performClick();
        // Advancing the looper one second lets click handling that is posted or delayed run before
        // the checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(clicked[0]);
        // assertSame proves the card passed to the listener is the row's own item view, not a copy
        // or a child.
        assertSame(away.itemView, clicked[0]);
        assertEquals("Away", clickedBean[0].getName());
        // the geofence automation is dimmed and its switch locked
        RecyclerView.ViewHolder arrive = list.findViewHolderForAdapterPosition(5);
        // Float alpha is compared with a small tolerance.
        assertEquals(0.6f, arrive.itemView.getAlpha(), 0.001);
        assertFalse(arrive.itemView.findViewById(com.tuya.smart.sceneui.R.id.iv_excute).isEnabled());
    }
}
