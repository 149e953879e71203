/*
 * Tests the JavaScript bridge APIs of the service web page. open starts the page through the
 * "tuyaweb" route, and call invokes an API by name through the web view's callFromPage with an
 * Answer, then drains the looper. The tests read each JSON reply to check the token, scheme,
 * title, phone and logoff APIs, plus the token error for a signed-out user.
 */
package com.tuya.smart.personal.base.hyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.ServiceHybridBrowserActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class ServiceBrowserApisTest {

    /**
     * Collects one bridge reply. value holds the returned string, done turns true on either
     * complete overload, and progress data is ignored.
     */
    private static final class Answer implements CompletionHandler<String> {
        String value;
        boolean done;

        @Override
        public void complete(String retValue) {
            value = retValue;
            done = true;
        }

        @Override
        public void complete() {
            done = true;
        }

        @Override
        public void setProgressData(String value) {
        }
    }

    private static ServiceHybridBrowserActivity open() {
        // As the app's screens open a web page: the "tuyaweb" route the start registered.
        Bundle bundle = new Bundle();
        bundle.putString("Uri", "https://help.example.com/");
        // execute returns true only when the route resolves to a screen.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "tuyaweb", bundle)));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ServiceHybridBrowserActivity page = Robolectric.buildActivity(ServiceHybridBrowserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static Answer call(ServiceHybridBrowserActivity page, String api, Object arg) {
        Answer answer = new Answer();
        // callFromPage returns false for an API name that is not registered, and the assert fails
        // on that.
        assertTrue(page.getWebView().callFromPage(api, arg, answer));
        ShadowLooper.idleMainLooper();
        return answer;
    }

    @Test
    public void pageApisReachTheBrowserPage() {
        // The seeded h5Domains entry matches the page's host, and the cookie assert below reads
        // the cookie for that page address.
        StandInStore.seed("{\"h5Domains\":[{\"host\":\"example.com\"}]}");
        ServiceHybridBrowserActivity page = open();

        // A success reply has the form {success, data:{token}}. The same token is saved in the
        // h5Tokens table and set as the tuya-token cookie for the page.
        JSONObject token = JSON.parseObject(call(page, "token.getToken", null).value);
        assertTrue(token.getBooleanValue("success"));
        String value = token.getJSONObject("data").getString("token");
        assertEquals(value, StandInStore.get().table("h5Tokens").get(0).getString("token"));
        assertEquals("tuya-token=" + value, CookieManager.getInstance().getCookie("https://help.example.com/"));

        assertEquals(UrlRouter.getScheme(), JSON.parseObject(call(page, "scheme.appScheme", null).value)
                .getJSONObject("data").getString("scheme"));
        // The argument is a JSON string whose title field becomes the jsbridge toolbar's title.
        assertTrue(call(page, "helper.title", "{\"title\":\"Help\"}").done);
        assertEquals("Help", ((androidx.appcompat.widget.Toolbar) page.findViewById(
                com.tuya.smart.jsbridge.R.id.jsbridge_toolbar)).getTitle());
        call(page, "phone.handlePhoneNumber", "{\"phoneNumber\":\"123\"}");
        // The phone number is started as a tel URI from the page itself, not from the application.
        assertEquals("tel:123", shadowOf(page).getNextStartedActivity().getDataString());

        // Logoff signs the user out, routes to "login_registerstyle1" and finishes the page.
        call(page, "account.logoff", null);
        assertFalse(StandInStore.get().isLoggedIn());
        assertEquals("login_registerstyle1", UrlRouter.getLastTarget());
        assertTrue(page.isFinishing());
    }

    @Test
    public void tokenOfASignedOutUserIsAnError() {
        StandInStore.seed("{\"h5Domains\":[]}");
        // Signing out before the page opens leaves no user, so getToken answers success false with
        // errorMsg "token error".
        StandInStore.get().logout();
        ServiceHybridBrowserActivity page = open();
        JSONObject token = JSON.parseObject(call(page, "token.getToken", null).value);
        assertFalse(token.getBooleanValue("success"));
        assertEquals("token error", token.getString("errorMsg"));
    }

    @Test
    public void logoffAnswersThePage() {
        StandInStore.seed("{\"h5Domains\":[]}");
        // Logoff still completes the page's call, so the page receives an answer even though the
        // page finishes.
        assertTrue(call(open(), "account.logoff", null).done);
    }
}
