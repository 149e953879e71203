/*
 * Tests the web container page against the allowed hosts seeded as h5Domains. It checks whether
 * the page loads its start URL, which request URLs it intercepts, and how its components answer
 * actions sent through HybridContext.doAction by component and action id. The open helper builds
 * the page from its URL and title extras and idles once, so start-up work has run before anything
 * is checked. In these cases a listed host also covers its subdomains: example.com covers
 * help.example.com and cdn.example.com.
 */
package com.tuya.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HybridBrowserTest {

    private static HybridBrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridBrowserActivity.class)
                .putExtra(HybridBrowserActivity.EXTRA_URL, url).putExtra(HybridBrowserActivity.EXTRA_TITLE, "Help");
        HybridBrowserActivity page = Robolectric.buildActivity(HybridBrowserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void containerLoadsThePageAfterTheWhiteListAndDrivesItsComponents() {
        StandInStore.seed("{\"h5Domains\":[{\"host\":\"example.com\"}]}");
        HybridBrowserActivity page = open("https://help.example.com/faq");
        HybridContext context = page.getHybridContext();
        // help.example.com falls under the listed example.com, so the start URL reaches the
        // WebView.
        assertEquals("https://help.example.com/faq", shadowOf(page.getWebView()).getLastLoadedUrl());
        // The intercept check answers true for a listed host and false for other.org.
        assertEquals(true, context.doAction(R.id.url_component, R.id.url_is_intercept_url_action, "https://cdn.example.com/a.js"));
        assertEquals(false, context.doAction(R.id.url_component, R.id.url_is_intercept_url_action, "https://other.org/a.js"));
        // Refreshing the list succeeds when the page's own URL is listed.
        assertEquals(true, context.doAction(R.id.whitelist_component, R.id.whitelist_update_list_action, null));

        // A URL with a non-web scheme is taken over and routed, and the router's last target is
        // its host part, feedback.
        assertEquals(true, context.doAction(R.id.url_component, R.id.url_is_override_url_action, "draleria://feedback?id=3"));
        assertEquals("feedback", UrlRouter.getLastTarget());

        context.doAction(R.id.navigator_component, R.id.navigator_set_title_action, "FAQ");
        // Asking to show the close icon makes it VISIBLE.
        context.doAction(R.id.navigator_component, R.id.navigator_close_icon_display_action, true);
        assertEquals(View.VISIBLE, page.getCloseIcon().getVisibility());
        // Showing the error page hides the WebView as INVISIBLE.
        context.doAction(R.id.error_page_component, R.id.error_page_show_action, "https://help.example.com/faq");
        assertEquals(View.INVISIBLE, page.getWebView().getVisibility());
        // The lifecycle component reports this first showing as true.
        assertEquals(true, context.doAction(R.id.lifecycle_status_component, R.id.lifecycle_status_is_first_show_action, null));
    }

    @Test
    public void emptyWhiteListLeavesThePageUnloadedAndServesNothing() {
        // With an empty list, no host is allowed.
        StandInStore.seed("{\"h5Domains\":[]}");
        HybridBrowserActivity page = open("https://unknown.net/");
        HybridContext context = page.getHybridContext();
        // No URL was ever loaded, so the last loaded URL is null.
        assertNull(shadowOf(page.getWebView()).getLastLoadedUrl());
        assertFalse((Boolean) context.doAction(R.id.url_component, R.id.url_is_intercept_url_action, "https://unknown.net/x"));
        // The page URL is not listed and nothing stored to reload from.
        assertFalse((Boolean) context.doAction(R.id.whitelist_component, R.id.whitelist_update_list_action, null));
        // No error page was shown, so the WebView stays VISIBLE.
        assertTrue(page.getWebView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void pageOutsideTheWhiteListNeitherLoadsNorIsServed() {
        StandInStore.seed("{\"h5Domains\":[{\"host\":\"example.com\"}]}");
        // other.org is not under example.com, so nothing is loaded.
        HybridBrowserActivity page = open("https://other.org/");
        assertNull(shadowOf(page.getWebView()).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(page.getWebView()).getWebViewClient();
        // The client answers the unlisted page with a non-null response of its own. For the listed
        // CDN host it returns null, which lets the WebView fetch the resource itself.
        assertNotNull(client.shouldInterceptRequest(page.getWebView(), "https://other.org/"));
        assertNull(client.shouldInterceptRequest(page.getWebView(), "https://cdn.example.com/a.js"));
    }
}
