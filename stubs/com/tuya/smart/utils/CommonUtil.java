// Stand-in for the maker's common utilities: the called members only.
package com.tuya.smart.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import java.util.TimeZone;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import java.util.Locale;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** Colours the status bar of the activity's window. */
    public static void initSystemBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }


    /** The phone's time zone as "+hh:mm" / "-hh:mm". */
    public static String getTimeZone() {
        int offset = TimeZone.getDefault().getRawOffset() / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(java.util.Locale.ROOT, "%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    public static void initSystemBarColor(Activity activity, int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= 23 && darkIcons) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The languages by the index of the settings list; 0 follows the system. */
    private static final String[] LANGUAGES = {"", "en", "zh", "es"};

    public static void switchLanguage(Context context, int index) {
        Locale locale = index > 0 && index < LANGUAGES.length ? new Locale(LANGUAGES[index]) : Locale.getDefault();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
