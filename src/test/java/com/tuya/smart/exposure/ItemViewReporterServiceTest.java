/*
 * Tests the item-exposure reporter obtained from AbsItemViewReporterService. A list of 50 rows,
 * each 100 px high, is laid out 300 px tall, and checkVisible must report each visible position to
 * the listener once, even when called twice. A list without a LinearLayoutManager must be refused
 * when a reporter is requested.
 */
package com.tuya.smart.exposure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.widget.exposure.api.AbsItemViewReporterService;
import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemViewReporterServiceTest {
    /**
     * Looked up by interface name through MicroServiceManager each time a test instance is
     * created; if no service is registered it is null, and every test fails on its first call.
     */
    private final AbsItemViewReporterService service =
            MicroServiceManager.getInstance().findServiceByInterface(AbsItemViewReporterService.class.getName());

    /**
     * Builds a list whose adapter has 50 full-width TextView rows, each 100 px high. No layout
     * manager is set here, and the refusal test relies on that.
     */
    private RecyclerView list(Activity activity) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        return recyclerView;
    }

    @Test
    public void visibleItemsAreReportedOnceEach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = list(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(480, 300));
        // The exact 480x300 measure and layout make rows 0 to 2 the only ones on screen (3 x 100
        // px = 300 px).
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 300);

        List<Integer> exposed = new ArrayList<>();
        ItemViewReporterApi reporter = service.getItemViewReporter(recyclerView);
        reporter.setOnExposeListener(exposed::add);
        reporter.checkVisible();
        // The second call must report nothing new, so the count stays at three.
        reporter.checkVisible();
        assertEquals(3, exposed.size());
        // The third report being position 2 matches rows 0, 1 and 2 being reported top-down.
        assertEquals(Integer.valueOf(2), exposed.get(2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void listWithoutLinearLayoutIsRefused() {
        // This list has no layout manager, so the request itself must throw
        // IllegalArgumentException.
        service.getItemViewReporter(list(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
