/*
 * Robolectric tests for the account screen. Before each test, open seeds a store with one
 * signed-in user plus region and country lists, starts the screen through the router's "account"
 * route, and builds the activity from the intent that route started. The row helper finds a menu
 * row by title prefix. withdrawWith clicks the terminate row, types into the newest dialog,
 * confirms, and drains the main looper so the outcome is in place before the asserts run.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.AccountActivity;
import com.tuya.smart.personal.base.model.AccountModel;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountActivity activity;

    @Before
    public void open() {
        // The user's phoneCode "1" matches two seeded countries, and regionCode "AZ" matches the
        // server of the single region, "America"; the region test expects exactly these values.
        StandInStore.seed("{\"user\":{\"uid\":\"u1\",\"password\":\"secret\",\"phoneCode\":\"1\",\"regFrom\":1,"
                + "\"mobile\":\"5550100\",\"domain\":{\"regionCode\":\"AZ\"}},"
                + "\"regions\":[{\"server\":\"AZ\",\"name\":\"America\",\"countryCode\":\"1\"}],"
                + "\"countries\":[{\"code\":\"1\",\"english\":\"United States\"},{\"code\":\"1\",\"english\":\"Canada\"},"
                + "{\"code\":\"44\",\"english\":\"United Kingdom\"}]}");
        UrlRouter.execute(UrlRouter.makeBuilder(app, "account"));
        // The router only starts an intent. Building the activity from getNextStartedActivity runs
        // the screen with that intent's extras, and setup takes it through create, start and
        // resume.
        activity = Robolectric.buildActivity(AccountActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans the children of personal_menu_rows in order, casting each to TextView, so every child
     * must be a TextView. It returns the first row whose text starts with title and fails the test
     * with an AssertionError if none does. A prefix match is needed because a row's text also
     * carries its value, as in "Region  Canada/United States".
     */
    private TextView row(String title) {
        LinearLayout rows = activity.findViewById(R.id.personal_menu_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            if (row.getText().toString().startsWith(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void withdrawWith(String password) {
        row(app.getString(R.string.terminate_account)).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_content)).setText(password);
        prompt.findViewById(R.id.uispecs_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // The second idle runs tasks that were posted while the first batch ran, such as a result
        // handled after the confirm click.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void regionRowNamesTheCountriesOfThePhoneCodeAndTheRegionIsStored() {
        // Phone code 1 lists its two countries in reverse order.
        assertEquals("Region  Canada/United States", row(app.getString(R.string.set_center_account)).getText().toString());
        // An empty default means a missing preference fails the assert instead of returning null.
        assertEquals("America", com.syteno.stencil.utils.PreferencesUtil.getString(AccountModel.TAG_ACCOUNT_LOCAL, ""));
    }

    @Test
    public void rightPasswordWithdrawsTheAccount() {
        withdrawWith("secret");
        assertFalse(StandInStore.get().isLoggedIn());
        // Index 0 is the first cancelledAccounts record; the seed creates no other cancelled
        // accounts, so it must be this user's.
        assertEquals("u1", StandInStore.get().table("cancelledAccounts").get(0).getString("uid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordKeepsTheAccount() {
        withdrawWith("guess");
        assertTrue(StandInStore.get().isLoggedIn());
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
    }
}
