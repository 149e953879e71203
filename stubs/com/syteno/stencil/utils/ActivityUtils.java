// Stand-in for the framework's activity starter: starts, finishes and animates by a type number.
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.R;

public final class ActivityUtils {
    /** Enter from the right. */
    public static final int ANIMATE_FORWARD = 0;
    /** Enter from the left, leave to the right. */
    public static final int ANIMATE_BACK = 1;
    /** Fade. */
    public static final int ANIMATE_FADE = 2;
    /** Rise from the bottom. */
    public static final int ANIMATE_SLIDE_TOP_FROM_BOTTOM = 3;
    /** Drop to the bottom. */
    public static final int ANIMATE_SLIDE_BOTTOM_FROM_TOP = 4;

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Intent intent, int animateType, boolean finish) {
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
        overridePendingTransition(activity, animateType);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animateType, boolean finish) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        overridePendingTransition(activity, animateType);
        if (finish) {
            activity.finish();
        }
    }

    public static void back(Activity activity) {
        back(activity, ANIMATE_BACK);
    }

    public static void back(Activity activity, int animateType) {
        if (activity == null) {
            return;
        }
        activity.finish();
        overridePendingTransition(activity, animateType);
    }

    private static void overridePendingTransition(Activity activity, int animateType) {
        switch (animateType) {
            case ANIMATE_FORWARD:
                activity.overridePendingTransition(R.anim.stencil_slide_in_right, R.anim.stencil_slide_out_left);
                break;
            case ANIMATE_BACK:
                activity.overridePendingTransition(R.anim.stencil_slide_in_left, R.anim.stencil_slide_out_right);
                break;
            case ANIMATE_FADE:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case ANIMATE_SLIDE_TOP_FROM_BOTTOM:
                activity.overridePendingTransition(R.anim.stencil_slide_in_bottom, R.anim.stencil_hold);
                break;
            case ANIMATE_SLIDE_BOTTOM_FROM_TOP:
                activity.overridePendingTransition(R.anim.stencil_hold, R.anim.stencil_slide_out_bottom);
                break;
            default:
                break;
        }
    }
}
