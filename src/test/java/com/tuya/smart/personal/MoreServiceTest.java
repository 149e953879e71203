/*
 * Seeds three service integrations in groups 1 to 3 and checks the entry list that
 * MoreServiceActivity builds, then the effect of clicking one entry. The list has four entries for
 * three services: position 0 holds null, and the test name says the orders service is left out.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.widget.ListView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.MoreServiceActivity;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void servicesAreSectionedAndTheOrderListLeftOut() {
        StandInStore.seed("{\"thirdIntegrations\":["
                + "{\"nameKey\":\"echo\",\"remark\":\"Voice\",\"url\":\"https://svc.example/echo\",\"iconShow\":\"0\",\"group\":\"1\"},"
                + "{\"nameKey\":\"personal_push_call_service\",\"remark\":\"Call\",\"url\":\"https://svc.example/call\",\"iconShow\":\"1\",\"group\":\"2\"},"
                + "{\"nameKey\":\"orders\",\"remark\":\"Orders\",\"url\":\"https://svc.example/orders\",\"group\":\"3\"}]}");
        UrlRouter.execute(UrlRouter.makeBuilder(app, "more_service"));
        MoreServiceActivity activity = Robolectric.buildActivity(MoreServiceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        List<SingleServiceBean> entries = activity.getEntries();
        assertEquals(4, entries.size());
        // Position 0 holds null rather than a service, so code that reads getEntries must handle
        // null items.
        assertNull(entries.get(0));
        SingleServiceBean call = entries.get(1);
        assertEquals("Call", call.getTitle());
        // The call service has iconShow "1" and reports isDiscounts true; the entry at position 3
        // reports false.
        assertTrue(call.isDiscounts());
        // The expected event name is a fixed string, compared exactly as written.
        assertEquals("4tsDNeVZ7lGTJU4J9j8rU", call.getEventName());
        // The entry's url is not the seeded address unchanged: an appId query parameter with value
        // "186" is added.
        assertEquals("186", Uri.parse(call.getUrl()).getQueryParameter("appId"));
        assertFalse(entries.get(3).isDiscounts());

        // a third-party service opens its address in the web page
        ((ListView) activity.findViewById(R.id.more_service_list)).performItemClick(null, 1, 1);
        assertEquals(call.getUrl(), shadowOf(app).getNextStartedActivity().getStringExtra("Uri"));
    }
}
