/*
 * Routes to the personal centre's pages through a static map from route name to activity class,
 * filled once when the class loads. route looks the target up, copies any bundle into the intent
 * and picks how to start the page. It uses a result request only when a non-negative request code
 * comes with an Activity context. routes() exposes the same keys, so a route added to the map is
 * both listed and openable.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.personal.base.activity.PushSettingActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the personal centre's pages by route.
 */
public class PersonalModuleApp extends ModuleApp {
    public static final String ROUTE_FEEDBACK = "feedback";
    /** Feedback on one device (the pairing result page sends its "hdId" and "hdType"). */
    public static final String ROUTE_ADD_FEEDBACK = "add_feedback";
    public static final String ROUTE_SETTING = "setting";
    public static final String ROUTE_GALLERY = "gallery";
    public static final String ROUTE_MESSAGE_CENTER = "messageCenter";
    public static final String ROUTE_MORE_SERVICE = "more_service";
    /** The gesture password pad; its bundle's "mode_type" picks check, create or change. */
    public static final String ROUTE_GESTURE_PASSWORD = "gesture_password";
    public static final String ROUTE_PUSH_SETTING = "push_setting";
    public static final String ROUTE_NO_DISTURB = "nodisturb";
    public static final String ROUTE_ABOUT = "about";
    public static final String ROUTE_ACCOUNT = "account";

    /**
     * A HashMap, so routes() yields the names in no fixed order, not in the order they are put
     * here.
     */
    private static final Map<String, Class<? extends Activity>> PAGES = new HashMap<>();

    static {
        PAGES.put(ROUTE_FEEDBACK, FeedbackActivity.class);
        PAGES.put(ROUTE_ADD_FEEDBACK, com.tuya.smart.personal.base.activity.AddFeedbackActivity.class);
        PAGES.put(ROUTE_SETTING, SettingActivity.class);
        PAGES.put(ROUTE_GALLERY, com.tuya.smart.gallery.activity.GalleryActivity.class);
        PAGES.put(ROUTE_MESSAGE_CENTER, MessageCenterActivity.class);
        PAGES.put(ROUTE_MORE_SERVICE, com.tuya.smart.personal.base.activity.MoreServiceActivity.class);
        PAGES.put(ROUTE_GESTURE_PASSWORD, com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity.class);
        PAGES.put(ROUTE_PUSH_SETTING, PushSettingActivity.class);
        PAGES.put(ROUTE_NO_DISTURB, NoDisturbListActivity.class);
        PAGES.put(ROUTE_ABOUT, com.tuya.smart.personal.base.activity.AboutActivity.class);
        PAGES.put(ROUTE_ACCOUNT, com.tuya.smart.personal.base.activity.AccountActivity.class);
    }

    /** The routes this module opens. */
    public static Iterable<String> routes() {
        // This is the map's own key view, not a copy.
        return PAGES.keySet();
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // An unknown or null target finds no class and is silently ignored.
        Class<? extends Activity> page = PAGES.get(target);
        if (page == null) {
            return;
        }
        Intent intent = new Intent(context, page);
        // A null bundle just means no extras; a non-null bundle's entries become the intent's
        // extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // For example, requestCode 5 from an Activity starts for a result. Code -1 from an
        // Activity starts normally. Code 5 from a non-Activity context also starts normally, so no
        // result comes back.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
