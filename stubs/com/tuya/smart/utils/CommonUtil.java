// Stands in for the framework's app helper: the app's language by list index, and a restart.
package com.tuya.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Locale;

public final class CommonUtil {
    /** The languages by the index of the settings list; 0 follows the system. */
    private static final String[] LANGUAGES = {"", "en", "zh", "es"};

    private CommonUtil() {
    }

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
