/*
 * Walks from Settings to the About page and checks what its rows do. The update check either
 * offers the newest app version in the store or reports that there is none, and accepting an offer
 * records a running download. The policy, agreement and open source rows open bundled asset pages
 * in the hybrid browser. Pages are reached as a user would reach them, through UrlRouter and row
 * clicks, with each started Intent replayed into a fresh activity. A last test pins how
 * UpdateUtil.compare2 orders version strings.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.app.GlobalConfig;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.ServiceHybridBrowserActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;
import com.tuya.smart.standin.StandInStore;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.update.DownloadStatusEnum;
import com.tuya.smart.upgrade.update.InstallPackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Settings, then its About row. */
    private AboutActivity openAbout() {
        // The route is started from the application context, so its Intent is read from the
        // application's shadow rather than from an activity.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "setting"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View rows = setting.findViewById(R.id.setting_rows);
        // The About row is found by its tag inside setting_rows, then the Intent it starts is
        // replayed into AboutActivity.
        rows.findViewWithTag("start_notifysetting_about").performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, page).setup().get();
    }

    /** The About page, then its update check row. */
    private AboutActivity openAboutAndCheck() throws InterruptedException {
        AboutActivity activity = openAbout();
        row(activity, app.getString(R.string.version_check)).performClick();
        // The update check answers asynchronously. This loop sleeps and idles until a toast or an
        // alert dialog appears, for at most 100 rounds of 20 ms. It returns either way, leaving
        // the result to the test's assertions.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Returns the first row whose text starts with the title, so a row may carry more text after
     * it. Every child is cast to TextView, and an AssertionError is thrown when no row matches.
     */
    private static View row(AboutActivity activity, String title) {
        LinearLayout rows = activity.findViewById(R.id.personal_menu_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void newVersionIsOfferedAndItsDownloadStarts() throws Exception {
        // Of the two seeded versions, the offer must be for 1.9.0, whose message "Faster" becomes
        // the dialog text.
        StandInStore.seed("{\"appVersions\":[{\"version\":\"1.8.6\",\"url\":\"https://cloud.example/old.apk\"},"
                + "{\"version\":\"1.9.0\",\"url\":\"https://cloud.example/app-1.9.0.apk\",\"eTag\":\"x\",\"message\":\"Faster\"}]}");
        openAboutAndCheck();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster", shadowOf(offer).getMessage().toString());
        // The positive button starts the download, and the toast names the version being fetched.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Downloading version 1.9.0...", ShadowToast.getTextOfLatestToast());
        UpdateDO record = InstallPackageManager.getInstance().getDownloadRecord();
        assertEquals("1.9.0", record.version);
        // The record must hold the offered version, the DOWNLOADING status and the version of the
        // running app.
        assertEquals(DownloadStatusEnum.DOWNLOADING.type, record.status);
        assertEquals(GlobalConfig.getVersionName(), record.currentVersion);
        // The same version is not offered again while its download runs, and a package that
        // fails its check never counts as downloaded.
        assertEquals(0, UpdateUtil.compare2(InstallPackageManager.getInstance().checkNewVersion().getVersion(), record.version));
        assertFalse(UpdateUtil.checkFile(record));
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        // With only 1.8.6 in the store, no dialog may appear, and the toast must give the
        // no-new-version text.
        StandInStore.seed("{\"appVersions\":[{\"version\":\"1.8.6\",\"url\":\"https://cloud.example/app.apk\"}]}");
        openAboutAndCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.update_no_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyAgreementAndOpenSourceRowsOpenShippedPages() throws Exception {
        StandInStore.reset(); // no web host in the white list: the shipped pages load all the same
        AboutActivity about = openAbout();
        // Each of the three rows must start ServiceHybridBrowserActivity with a "Uri" extra, and
        // the browser's WebView must load exactly that uri.
        for (int title : new int[]{R.string.privacy, R.string.service_agreement, R.string.set_sourcecomponent}) {
            row(about, app.getString(title)).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            String uri = intent.getStringExtra("Uri");
            ServiceHybridBrowserActivity browser = Robolectric.buildActivity(ServiceHybridBrowserActivity.class, intent).setup().get();
            assertEquals(uri, shadowOf(browser.getWebView()).getLastLoadedUrl());
            // The asset path is the uri with the android_asset URL prefix removed. The "\\A"
            // delimiter makes Scanner return the whole file as one token, which must contain the
            // row title as its h1.
            try (java.util.Scanner page = new java.util.Scanner(app.getAssets().open(uri.replace("file:///android_asset/", "")))) {
                assertTrue(page.useDelimiter("\\A").next().contains("<h1>" + app.getString(title) + "</h1>"));
            }
        }
    }

    @Test
    public void versionsCompareByNumberedParts() {
        // Parts compare as numbers, so 10 beats 9. Missing parts count as zero, so 1.8 equals
        // 1.8.0. 1.8.6 loses to 2 on the first part. The results are exactly 1, 0 and -1.
        assertEquals(1, UpdateUtil.compare2("1.10.0", "1.9.9"));
        assertEquals(0, UpdateUtil.compare2("1.8", "1.8.0"));
        assertEquals(-1, UpdateUtil.compare2("1.8.6", "2"));
    }
}
