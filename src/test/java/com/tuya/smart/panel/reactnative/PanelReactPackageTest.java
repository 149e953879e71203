/*
 * Builds a ReactHostStandIn around TYRCTPanelReactPackage and checks, by name, which native
 * modules and view managers the package hands to it. The base package gives 12 modules and 14 view
 * managers. Services registered in MicroServiceManager add their own entries, and the map
 * service's managers are expected for a user seeded as foreign. MicroServiceManager comes from
 * getInstance(), so registrations outlive a single test unless tearDown clears them.
 */
package com.tuya.smart.panel.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panelapi.AbsKookongService;
import com.tuya.smart.panelapi.AbsRNGoogleMapService;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSwitchViewManager;
import com.tuya.smart.standin.ReactHostStandIn;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelReactPackageTest {

    @After
    public void tearDown() {
        // Registering null under each service name clears what the second test registered. This
        // keeps the first test's counts of 12 and 14 from depending on test order.
        MicroServiceManager.getInstance().registerService(AbsKookongService.class.getName(), null);
        MicroServiceManager.getInstance().registerService(AbsRNGoogleMapService.class.getName(), null);
        StandInStore.reset();
    }

    @Test
    public void panelPackageHandsEveryModuleAndViewManagerToTheHost() {
        ReactHostStandIn host = new ReactHostStandIn(RuntimeEnvironment.getApplication(),
                new TYRCTPanelReactPackage());
        assertEquals(12, host.getModules().size());
        assertTrue(host.getModules().containsKey("TYRCTLaserManager"));
        assertTrue(host.getModules().containsKey("FrescoModule"));
        assertEquals(14, host.getViewManagers().size());
        assertTrue(host.getViewManagers().containsKey("TYRCTLaserMap"));
        assertTrue(host.getViewManagers().containsKey("TYRCTTopBarView"));
    }

    @Test
    public void registeredServicesAddTheirModulesAndForeignAccountsGetGoogleMaps() {
        MicroServiceManager services = MicroServiceManager.getInstance();
        // Only getBaseAcManager returns a module. The expected total of 13 is the base 12 plus
        // AcManager, so the null from getKookongSdkManager must not be counted.
        services.registerService(AbsKookongService.class.getName(), new AbsKookongService() {
            @Override
            public NativeModule getBaseAcManager(ReactApplicationContext context) {
                return new ReactContextBaseJavaModule(context) {
                    @Override
                    public String getName() {
                        return "AcManager";
                    }
                };
            }

            @Override
            public NativeModule getKookongSdkManager(ReactApplicationContext context) {
                return null;
            }
        });
        services.registerService(AbsRNGoogleMapService.class.getName(), new AbsRNGoogleMapService() {
            @Override
            public List<ViewManager> getGoogleMapManagers(ReactApplicationContext context) {
                // TYRCTSwitchViewManager is subclassed only to give the map service a manager with
                // a distinct name that the test can look up.
                return Collections.singletonList(new TYRCTSwitchViewManager() {
                    @Override
                    public String getName() {
                        return "GoogleMap";
                    }
                });
            }
        });
        // Seeded before the host is built, so the foreign flag is already in place when the
        // package lists its view managers.
        StandInStore.seed("{\"user\":{\"uid\":\"u1\",\"foreign\":true}}");
        ReactHostStandIn host = new ReactHostStandIn(RuntimeEnvironment.getApplication(),
                new TYRCTPanelReactPackage());
        assertNotNull(host.getModules().get("AcManager"));
        assertEquals(13, host.getModules().size());
        assertNotNull(host.getViewManagers().get("GoogleMap"));
    }
}
