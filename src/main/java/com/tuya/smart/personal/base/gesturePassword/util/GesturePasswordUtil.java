/*
 * Keeps the app's gesture-lock state in preferences and starts the gesture screen in its different
 * modes. getPassword turns a pattern of digits into a hashed password, while setLocalPassword and
 * clearLocalPassword write the stored password and flags. The lock check combines a preference
 * flag with an in-memory flag. Failed attempts are tracked by checkFailed and allowCheck through
 * three shared try-more keys: a timestamp, a lock flag and a failure count.
 */
package com.tuya.smart.personal.base.gesturePassword.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public final class GesturePasswordUtil {
    private static final String TAG = "GesturePasswordUtil";
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long CHECK_TIME_DELAY = 60 * 60 * 1000;
    private static final int TRY_MAX_TIME = 4;
    private GesturePasswordUtil() {

    }

    /**
     * Nine entries, indexed by the digits '1' to '9' of a pattern key.
     */
    private static String[] secretKey = new String[]{
            "SECRET_PLACEHOLDER_1",
            "SECRET_PLACEHOLDER_2",
            "SECRET_PLACEHOLDER_3",
            "SECRET_PLACEHOLDER_4",
            "SECRET_PLACEHOLDER_5",
            "SECRET_PLACEHOLDER_6",
            "SECRET_PLACEHOLDER_7",
            "SECRET_PLACEHOLDER_8",
            "SECRET_PLACEHOLDER_9"};

    /**
     * Each character of key must be '1' to '9' and selects secretKey[c - '1']. The pieces are
     * joined with "++" and the result is MD5-hashed to Base64. For key "13" the hashed input is
     * entry 0, then "++", then entry 2. An empty key gives "" without hashing.
     */
    public static String getPassword(String key) {
        StringBuilder sb = new StringBuilder();
        int len = key.length();
        if (len <= 0) {
            return "";
        }
        sb.append(secretKey[key.charAt(0) - '1']);
        for (int i = 1; i < len; i++) {
            sb.append("++").append(secretKey[key.charAt(i) - '1']);
        }
        return MD5Util.md5AsBase64(sb.toString());

    }

    /**
     * Static and held only in memory, so it starts false in each new process. While it is false, a
     * user with the gesture setting on is treated as locked.
     */
    public static boolean isHasInputPassword = false;

    public static void clearLocalPassword() {
        // Turns off both the require flag and the has-set flag, and blanks the stored password.
        PreferencesUtil.set("setting_gesture_password", false);
        PreferencesUtil.set("setting_set_gesture_password", false);
        PreferencesUtil.set("gesture_password", "");
    }

    public static void setLocalPassword(String pwd) {
        PreferencesUtil.set("gesture_password", pwd);
        // Marks a password as set but leaves the require flag (setting_gesture_password)
        // unchanged.
        PreferencesUtil.set("setting_set_gesture_password", true);
    }

    public static void checkSetGesturePasswordCheck(Context activity, int backCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "1");
        // The Context is cast to Activity, so a non-Activity context throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) activity, intent, backCode, 2, false);
    }

    public static void createGesturePassword(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "2");
        ActivityUtils.startActivity(activity, intent, 0, true);
    }

    public static void resetGesturePassword(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "3");
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public static boolean isLockByGesturePassword() {
        // Locked only when the gesture setting is on and no password has been entered in this
        // process.
        return isNeedInputGesturePassword() && isPasswordOutOfTime();
    }

    public static boolean isPasswordOutOfTime() {
        return !isHasInputPassword;
    }

    public static boolean isSetGesturePassword() {
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }

    public static boolean isNeedInputGesturePassword() {
        return PreferencesUtil.getBoolean("setting_gesture_password");
    }

    public static boolean isLockByTryMore() {
        return false;
    }

    /**
     * Returns the milliseconds since the last stored attempt time, or 0 when the stored time is 0.
     */
    public static long checkTimeInterval() {
        long checkTime = PreferencesUtil.getLong("gesture_password_try_more");
        if (checkTime == 0) {
            return 0;
        }
        long nowTime = System.currentTimeMillis();
        return nowTime - checkTime;
    }

    public static void allowCheck() {
        // Resets the failure state: stamps the current time, clears the lock flag and zeroes the
        // failure count.
        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis());
        PreferencesUtil.set("gesture_password_try_more_lock", false);
        PreferencesUtil.set("gesture_password_try_more_lock_time", 0);
    }

    public static void checkFailed() {

        int tryTime = PreferencesUtil.getInt("gesture_password_try_more_lock_time");
        L.d(TAG, "checkFailed" + tryTime);
        // If failures are on record and more than an hour has passed since the last one, the state
        // is reset and this failure is not counted.
        if (tryTime > 0 && checkTimeInterval() > CHECK_TIME_DELAY) {
            allowCheck();
            return;
        }
        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis());
        // Counts up to TRY_MAX_TIME. Starting from 0, four failures raise the count to 4, and the
        // fifth sets the lock flag instead of counting further. Each failure also refreshes the
        // timestamp above, so the hour runs from the latest failure.
        if (tryTime >= TRY_MAX_TIME) {
            PreferencesUtil.set("gesture_password_try_more_lock", true);
        } else {
            PreferencesUtil.set("gesture_password_try_more_lock_time", ++tryTime);
        }
    }

    public static void checkedSuccess() {
        allowCheck();
    }
}
