/*
 * Opens the scene device picker directly on Lobby (area 11), then uses the area popup that its
 * toolbar title opens to switch to Office. The popup is found as the latest one shown on the
 * shadow application. Its first-level list is laid out by hand, one row is clicked and the confirm
 * button is pressed. The test then expects the title to show the chosen area and the popup to be
 * closed. MainActivity stays open behind the picker until the end.
 */
package com.tuya.smart.uispecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.scene.action.activity.AreaDeviceChooseActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The area level popup (MultiLevelSelectPopupWindow over the three-level list) as the scene device picker uses it. */
@RunWith(RobolectricTestRunner.class)
public class AreaLevelPopupTest {
    @Before
    public void seed() {
        StandInStore.reset();
        // Areas only and no devices, so the first popup level lists just the two seeded areas
        // after its "all" row.
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
                + "\"areas\":[{\"areaId\":11,\"homeId\":1,\"parentAreaId\":0,\"name\":\"Lobby\",\"type\":1,\"level\":1},"
                + "{\"areaId\":12,\"homeId\":1,\"parentAreaId\":0,\"name\":\"Office\",\"type\":1,\"level\":1}]}");
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void chosenAreaOfThePopupRetitlesThePicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The picker is started on Lobby without going through the area list, using the same id
        // extra key the area list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaDeviceChooseActivity.class)
                .putExtra("extra_chooseAreaId", 11L).putExtra("extra_chooseAreaName", "Lobby");
        AreaDeviceChooseActivity page = Robolectric.buildActivity(AreaDeviceChooseActivity.class, intent).setup().get();
        idle();
        TextView title = page.findViewById(R.id.toolbar_title);
        title.performClick();
        idle();
        // The popup is looked up through the shadow application rather than through the page,
        // taking the most recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView first = popup.getContentView().findViewById(R.id.rv1);
        // Without this manual layout the list has no bound rows, and
        // findViewHolderForAdapterPosition below would return null.
        first.measure(0, 0);
        first.layout(0, 0, 1000, 1000);
        // Rows: all, Lobby, Office.
        assertEquals(3, first.getAdapter().getItemCount());
        // Position 2 is Office: 0 is the "all" row and 1 is Lobby.
        first.findViewHolderForAdapterPosition(2).itemView.performClick();
        popup.getContentView().findViewById(R.id.btConfirm).performClick();
        idle();
        // The same TextView is read again, so a page that replaced its title view instead of
        // retitling it would fail here.
        assertEquals("Office", title.getText().toString());
        assertTrue(!popup.isShowing());
        main.finish();
    }
}
