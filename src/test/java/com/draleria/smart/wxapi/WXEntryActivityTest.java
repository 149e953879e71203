/*
 * Calls WXEntryActivity.onResp with hand-built SDK responses while StandInStore is seeded with one
 * user and one login code mapped to that user. A successful auth response signs in the mapped user
 * and finishes the activity. A cancelled one shows the login_failed toast and signs nobody in. A
 * share response is routed to mall_action.
 */
package com.draleria.smart.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private WXEntryActivity activity;

    @Before
    public void open() {
        StandInStore.seed("{\"users\":[{\"uid\":\"wx-user\",\"username\":\"wx\"}],\"wechatCodes\":[{\"code\":\"c1\",\"uid\":\"wx-user\"}]}");
        // logout makes every test start signed out, so any sign-in can only come from onResp.
        StandInStore.get().logout();
        activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    /**
     * Every auth response built here carries the same fixed state value.
     */
    private SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "airtake_login_auth";
        return resp;
    }

    @Test
    public void loginCodeSignsInTheUserItWasGivenTo() {
        activity.onResp(auth(0, "c1"));
        assertEquals("wx-user", StandInStore.get().getUser().getString("uid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledLoginShowsWhyAndSignsNobodyIn() {
        // This errCode, with no code, is the cancelled case the test name describes.
        activity.onResp(auth(-2, null));
        assertEquals(activity.getString(com.draleria.smart.R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(StandInStore.get().isLoggedIn());
    }

    @Test
    public void shareResultIsHandedToTheMallRoute() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        activity.onResp(resp);
        // getLastTarget gives the route the activity opened last.
        assertEquals("mall_action", UrlRouter.getLastTarget());
        assertTrue(activity.isFinishing());
    }
}
