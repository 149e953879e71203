/*
 * Checks three parts of the pairing result code outside the full flow. The feedback interactor
 * writes a feedback row whose mode, reason codes and content come from its arguments. The search
 * interactor finds catalogue types by keyword. The help page's JS bridge closes the page for one
 * action. Seeding uses ConfigFlowTest's SEED, and pages opened through its open helper are torn
 * down by its closePages.
 */
package com.tuya.smart.deviceconfig;

import static com.tuya.smart.deviceconfig.ConfigFlowTest.idle;
import static com.tuya.smart.deviceconfig.ConfigFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;
import com.tuya.smart.deviceconfig.result.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.deviceconfig.result.interactors.FeedbackInteractor;
import com.tuya.smart.deviceconfig.result.presenter.FeedbackInteractorImpl;
import com.tuya.smart.deviceconfig.result.presenter.FeedbackRepositiryImpl;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Pairing failure feedback and the help page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ConfigResultTest {
    @After
    public void closePages() {
        // OPENED is static, so a fresh ConfigFlowTest instance also destroys the pages this class
        // opened through ConfigFlowTest.open.
        new ConfigFlowTest().closePages();
    }

    @Test
    public void feedbackCarriesTheCheckedReasonsAndTheMode() throws Exception {
        StandInStore.seed(ConfigFlowTest.SEED);
        final boolean[] sent = new boolean[1];
        // Config way 0, with the reasons reset, blink and 5G, only the second of them checked,
        // plus a free-text note.
        new FeedbackInteractorImpl(new FeedbackRepositiryImpl()).feedback(0, "Failed",
                new String[]{"reset", "blink", "5G"}, new boolean[]{false, true, false}, "it blinks slowly",
                new FeedbackInteractor.FeedbackCallback() {
                    @Override
                    public void onFeedbackSuccess() {
                        sent[0] = true;
                    }

                    @Override
                    public void onFeedbackFailure() {
                    }
                });
        // Polls for up to 50 × 20 ms, about one second, idling the main looper each pass so a
        // callback posted there can run; the loop stops as soon as the flag is set.
        for (int i = 0; i < 50 && !sent[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(sent[0]);
        JSONObject row = StandInStore.get().table("feedback").get(0);
        // AP (config way 0) is network mode 1; the second reason in AP mode is the slow-blink code 3.
        assertEquals(1, row.getIntValue("netwrokMode"));
        assertEquals("[3]", row.getJSONArray("questionCode").toJSONString());
        // The content ends with the note followed by the bracketed mode tag.
        assertTrue(row.getJSONObject("jsonInput").getString("content").endsWith("it blinks slowly [AP]"));
    }

    @Test
    public void searchFindsCatalogueTypesByName() throws Exception {
        StandInStore.seed(ConfigFlowTest.SEED);
        final com.tuya.smart.deviceconfig.search.bean.PageDevicesBean[] page = new com.tuya.smart.deviceconfig.search.bean.PageDevicesBean[1];
        new com.tuya.smart.deviceconfig.search.presenter.SearchDevicesInteractorImpl(
                new com.tuya.smart.deviceconfig.search.presenter.DevicesRepositoryImpl())
                .getDevicesByKeyword("BULB", 1, 10, new com.tuya.smart.deviceconfig.search.interactors.SearchDevicesInteractor.GetDevicesListListener() {
                    @Override
                    public void onGetDevicesListSuccess(com.tuya.smart.deviceconfig.search.bean.PageDevicesBean bean) {
                        page[0] = bean;
                    }

                    @Override
                    public void onGetDevicesListFaulure() {
                    }
                });
        for (int i = 0; i < 50 && page[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The pending device named Bulb is not counted; only the catalogue type is.
        assertEquals(1, page[0].getTotalCount());
        assertEquals("Wi-Fi bulb", page[0].getDatas().get(0).getName());
    }

    @Test
    public void helpPageBridgeClosesThePageForTheQrMode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceWebViewActivity.class);
        intent.putExtra("Uri", "about:blank");
        ConfigDeviceWebViewActivity page = open(ConfigDeviceWebViewActivity.class, intent);
        // Runs the TYSmartConfig plugin's action directly, with an empty JSON object and a null
        // callback.
        PluginManager.getPlugin("TYSmartConfig").execute("pushActivatorQCModeView", "{}", null);
        idle();
        assertTrue(page.isFinishing());
    }
}
