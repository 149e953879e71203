/*
 * Drives TYRCTLaserMap and TYRCTLaserManager the way a React host would. The map is created
 * through the host, laid out at 400 by 400 px in a plain Activity and fed mapData through props,
 * then driven or queried through the module. Map setup does not finish synchronously, so tests
 * poll isInitMap() before using the map. Every test must assign controller, because closePanel
 * destroys that activity after each test.
 */
package com.tuya.smart.panel.reactnative.view.laserMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyMap;
import com.tuya.smart.panel.reactnative.TYRCTPanelReactPackage;
import com.tuya.smart.panel.reactnative.manager.TYRCTLaserManager;
import com.tuya.smart.standin.ReactHostStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaserMapTest {
    private ActivityController<Activity> controller;

    @After
    public void closePanel() {
        // Closing the page detaches the map, which frees the process-wide map state.
        controller.pause().stop().destroy();
    }

    /**
     * Measuring and laying out at exactly 400 by 400 gives the map a fixed view frame, so the
     * coordinate checks do not depend on screen size.
     */
    private static TYRCTLaserMap showMap(Activity activity, ReactHostStandIn host) {
        TYRCTLaserMap map = host.createView("TYRCTLaserMap", activity);
        activity.setContentView(map, new ViewGroup.LayoutParams(400, 400));
        map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 400, 400);
        return map;
    }

    /**
     * Polls up to 200 times, 10 ms apart (about two seconds), idling the main looper each time so
     * work posted back by the map runs. It returns quietly on timeout, which is why the first test
     * asserts isInitMap() itself.
     */
    private static void awaitQueue(TYRCTLaserMap map) throws InterruptedException {
        for (int i = 0; i < 200 && !map.isInitMap(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void mapPropsDrawTheMapAndReadBackGivesTheZoneDrawn() throws Exception {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(), new TYRCTPanelReactPackage());
        TYRCTLaserMap map = showMap(activity, host);
        TYRCTLaserManager laser = (TYRCTLaserManager) host.getModules().get("TYRCTLaserManager");
        String[] answer = new String[1];
        laser.getLaserMapPointsInfo(args -> answer[0] = (String) args[0]);
        // Before any mapData has been set, the callback must receive null.
        assertNull(answer[0]);

        List<Integer> pixels = new ArrayList<>();
        // Twelve opaque pixels for a 4 by 3 map. Each step adds 0x10 to every colour channel: i=0
        // gives 0xFF000000, i=1 gives 0xFF101010, and i=11 gives 0xFFB0B0B0.
        for (int i = 0; i < 4 * 3; i++) {
            pixels.add(0xFF000000 | i * 0x101010);
        }
        // The pixel list travels as a JSON string. Its width of 4 times its height of 3 matches
        // the 12 entries.
        host.setProps("TYRCTLaserMap", map, "edit", true, "sweepRegionColor", "#3D00FF00", "pathWidth", 2.0,
                "mapData", JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 1.0, "y", 2.0),
                        "width", 4, "height", 3, "data", JSON.toJSONString(pixels)));
        awaitQueue(map);
        assertTrue(map.isInitMap());
        ShadowLooper.idleMainLooper();

        // After switching the map state to 2 and adding one rectangle of type 2, the readback must
        // report type 2 with a single zone of four points.
        laser.setLaserMapState(2);
        laser.addLaserMapRect(2);
        ShadowLooper.idleMainLooper();
        laser.getLaserMapPointsInfo(args -> answer[0] = (String) args[0]);
        JSONObject info = JSON.parseObject(answer[0]);
        assertEquals(2, info.getIntValue("type"));
        JSONArray zones = info.getJSONArray("data");
        assertEquals(1, zones.size());
        assertEquals(4, zones.getJSONArray(0).size());
    }

    @Test
    public void calculateXYInMapUndoesCalculateInView() throws Exception {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(), new TYRCTPanelReactPackage());
        TYRCTLaserMap map = showMap(activity, host);
        // A one-pixel map with its origin at (5, 7) is enough for the conversion check.
        host.setProps("TYRCTLaserMap", map, "mapData", JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 5.0, "y", 7.0),
                "width", 1, "height", 1, "data", "[-16777216]"));
        awaitQueue(map);
        // Map point (3, 4) goes into view coordinates and back. It must return within 0.01, so the
        // two conversions must stay exact inverses of each other.
        PointF inView = map.calculateInView(new PointF(3, 4));
        PointF back = map.calculateXYInMap(inView);
        assertEquals(3f, back.x, 0.01f);
        assertEquals(4f, back.y, 0.01f);
    }
}
