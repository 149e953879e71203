// Stand-in for the framework's app constants: keeps the stack of live activities and the one shown.
package com.syteno.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Constant {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Application registeredApp;
    private static Activity resumed;

    private Constant() {
    }

    /** Starts tracking the app's activities; called once by the SDK set-up. */
    public static synchronized void init(Application app) {
        if (registeredApp == app) {
            return;
        }
        registeredApp = app;
        ACTIVITIES.clear();
        resumed = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed one is the fore activity
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
                resumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /** The activity in front (resumed), or null when no page of the app is shown. */
    public static Activity getForeActivity() {
        return resumed != null && !resumed.isFinishing() ? resumed : null;
    }

    /** Finishes every activity. */
    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    /** Finishes every activity but the one in front. */
    public static void finishOtherActivity() {
        Activity fore = getForeActivity();
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity != fore) {
                activity.finish();
            }
        }
    }

    /** Finishes the given number of activities from the top. */
    public static void finishLastActivity(int count) {
        List<Activity> live = new ArrayList<>();
        for (Activity activity : ACTIVITIES) {
            if (!activity.isFinishing()) {
                live.add(activity);
            }
        }
        for (int i = live.size() - 1; i >= 0 && count > 0; i--, count--) {
            live.get(i).finish();
        }
    }
}
