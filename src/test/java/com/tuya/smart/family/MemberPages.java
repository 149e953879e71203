/*
 * Helpers for the member page tests: rows found by position, opening the page a row starts,
 * returning results, and waiting for background work. memberPage builds the family settings page,
 * reads the member's stored row and starts FamilyMemberActivity the way the settings page does.
 * open and giveBack work as a pair around a child page, and await polls a condition while also
 * running the main looper.
 */
package com.tuya.smart.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Steps the member page tests share: rows of the pages, the page a click opens, waiting. */
final class MemberPages {
    private MemberPages() {
    }

    /**
     * The index counts children of the root layout inside the content view, so tests depend on
     * each page's exact child order.
     */
    static View row(Activity page, int index) {
        return ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /** Opens the page the click on that row starts. */
    static <A extends Activity> A open(Activity from, int index, Class<A> page) {
        row(from, index).performClick();
        // Idling before reading the started intent lets a start that the click posted happen
        // first.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Hands the page's result back to the one that started it. */
    static void giveBack(Activity from, Activity page) {
        // If no new start was recorded, the page's own intent stands in as the request intent for
        // receiveResult.
        Intent started = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(started != null ? started : page.getIntent(),
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The settings of a member, opened from the family settings page as FamilySettingPresenter does. */
    static com.tuya.smart.family.activity.FamilyMemberActivity memberPage(long homeId, long memberId) {
        com.tuya.smart.family.bean.FamilyBean family = new com.tuya.smart.family.bean.FamilyBean();
        family.setHomeId(homeId);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.tuya.smart.family.activity.FamilySettingActivity.class).putExtra("familyBean", family);
        Activity settings = Robolectric.buildActivity(com.tuya.smart.family.activity.FamilySettingActivity.class, intent).setup().get();
        // The member row must already be in the store, since its name, account and role are copied
        // into the MemberBean.
        com.alibaba.fastjson.JSONObject row = com.tuya.smart.standin.StandInStore.get().find("members", "memberId", memberId);
        com.tuya.smart.family.bean.MemberBean member = new com.tuya.smart.family.bean.MemberBean();
        member.setHomeId(homeId);
        member.setMemberId(memberId);
        member.setMemberName(row.getString("name"));
        member.setAccount(row.getString("account"));
        member.setRole(row.getIntValue("role"));
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("member", member);
        // The page is opened as an admin with role 2, so it shows the admin actions.
        map.put("isAdmin", true);
        map.put("familyBean", family);
        map.put("role", 2);
        com.tuya.smart.family.utils.TemplateActivityUtils.gotoActivityForResult(com.tuya.smart.family.activity.FamilyMemberActivity.class,
                settings, "", "family_member.mist", "", map, false, true, 0, 0);
        com.tuya.smart.family.activity.FamilyMemberActivity page = Robolectric.buildActivity(
                com.tuya.smart.family.activity.FamilyMemberActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** Lets the main looper and the executor threads run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds with a 10 ms sleep each, about two seconds in all. If the condition
        // never holds this returns anyway, so callers check afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle runs callbacks posted by the background work that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
