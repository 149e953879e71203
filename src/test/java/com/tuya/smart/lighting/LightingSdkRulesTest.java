/*
 * Checks three rules of the lighting SDK layer with no activity running. First, an area setting
 * change reports a single field to registered observers. Second, the homepage service stops
 * forwarding device events once destroyed. Third, views marked through @CheckIdentity are shown or
 * hidden according to the permission list held by IdentityCacheManager. The area manager and the
 * permission cache are both obtained through getInstance(), so what one test sets on them is
 * process-wide state rather than per-test state.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.service.LightingHomepageServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightingSdkRulesTest {
    /**
     * AutoActionProcess.bind reads this annotation from the class passed to it. The last test
     * expects the view tagged DEVICE_ADD to stay hidden unless the DEVICE_ADD key is among the
     * granted permissions.
     */
    @CheckIdentity(key = "DEVICE_ADD", tag = "DEVICE_ADD")
    private View addDevice;

    @Test
    public void areaSettingChangeReportsOnlyTheFirstSetField() {
        List<String> events = new ArrayList<>();
        // The observer turns each callback into a text entry, so the assertion can check both
        // which callbacks fired and in what order.
        TuyaLightingKitSDK.getInstance().getAreaManager().registAreaSettingChangeObserver(new OnAreaSettingChangeObserver() {
            public void onAreaCurrentBrightnessChanged(long areaId, int brightness) {
                events.add("brightness " + brightness);
            }

            public void onAreaQuickSwitchStatusChanged(long areaId, int status) {
                events.add("quick " + status);
            }

            public void onAreaCollectionStatusChanged(long areaId, int status) {
                events.add("collection " + status);
            }
        });
        AreaSetting setting = new AreaSetting();
        // Both brightness and collection status are set, yet only "brightness 60" may arrive. The
        // manager must report the first set field and stop, and the quick switch status, which is
        // never set, must not fire either.
        setting.setCurrentBrightness(60);
        setting.setCollectionStatus(1);
        TuyaLightingKitSDK.getInstance().getAreaManager().onAreaSettingChange(setting);
        assertEquals(Collections.singletonList("brightness 60"), events);
    }

    @Test
    public void homepageEventsReachTheListenerUntilDestroyed() {
        List<String> events = new ArrayList<>();
        LightingHomepageServiceImpl service = new LightingHomepageServiceImpl();
        service.setHomepageServiceListener(new HomepageServiceListener() {
            public void onRoomRelationChanged() {
            }

            public void onCreateFamilySuccess() {
            }

            public void onFamilyDevsChanged() {
                events.add("devs");
            }

            public void onNetChangedUpdateCache() {
            }
        });
        // The second onFamilyDevsChanged comes after onDestroy. The list must still hold a single
        // "devs", so destroying the service has to detach its listener.
        service.onFamilyDevsChanged();
        service.onDestroy();
        service.onFamilyDevsChanged();
        assertEquals(Collections.singletonList("devs"), events);
    }

    @Test
    public void markedViewsFollowThePermissionCodes() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTag("DEVICE_ADD");
        IdentityCacheManager.getInstance().setPermissions(Collections.singletonList("PROJECT_ADD"));
        AutoActionProcess.bind(LightingSdkRulesTest.class, view);
        assertEquals(View.GONE, view.getVisibility());
        // Binding again after the permissions change shows that each bind re-evaluates visibility,
        // rather than leaving the view hidden from the first pass.
        IdentityCacheManager.getInstance().setPermissions(Collections.singletonList("DEVICE_ADD"));
        AutoActionProcess.bind(LightingSdkRulesTest.class, view);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
