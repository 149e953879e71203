/*
 * Shows and hides two kinds of loading indicator for the activity behind a context. One is a
 * non-cancelable dialog; the other is a spinner view added on top of the activity's content frame.
 * The state lives in static fields, and each show first hides the indicator of its kind that it
 * tracked before. The in-page methods do their work through a main-thread handler, while the
 * dialog methods run on the caller's thread. In-page views are held through weak references.
 */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

import java.lang.ref.WeakReference;

/**
 * Loading indicators: a full-page modal one (a dialog that blocks the page) and an in-page one
 * (a spinner laid over the activity's content that leaves the page usable).
 */
public final class ProgressUtils {
    /**
     * Strong reference to the current dialog; hideLoadingViewFullPage sets it back to null.
     */
    private static Dialog sFullPage;
    private static WeakReference<View> sInPage;
    /**
     * The two in-page kinds are tracked separately, so hiding one leaves the other in place.
     */
    private static WeakReference<View> sAnimInPage;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ProgressUtils() {
    }

    public static void showLoadingViewFullPage(Context context) {
        showLoadingViewFullPage(context, null);
    }

    public static void showLoadingViewFullPage(Context context, int resId) {
        // Resolves the string resource and then follows the String path.
        showLoadingViewFullPage(context, context.getString(resId));
    }

    /** Replaces any full-page loading already shown. */
    public static void showLoadingViewFullPage(Context context, String message) {
        hideLoadingViewFullPage();
        Activity activity = findActivity(context);
        // With no activity behind the context, or an activity that is finishing, nothing is shown
        // and sFullPage stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, because the dialog's own window becomes the parent through
        // setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.uispecs_loading_full_page, null);
        TextView tv = view.findViewById(R.id.uispecs_loading_text);
        tv.setText(message);
        // A null or empty message hides the text view, so only the spinner shows.
        tv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside taps can't close the dialog, so only hideLoadingViewFullPage
        // removes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        sFullPage = dialog;
        dialog.show();
    }

    public static void hideLoadingViewFullPage() {
        Dialog dialog = sFullPage;
        // The field is cleared before dismissing, so the tracked state is already empty even if
        // dismiss throws.
        sFullPage = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window went away with the activity
            }
        }
    }

    public static boolean isShowLoadingViewFullPage() {
        return sFullPage != null && sFullPage.isShowing();
    }

    /** A spinner over the page's content; taps still reach the page. */
    public static void showLoadViewInPage(Context context) {
        onMain(() -> {
            // Runs inside the same main-thread task as the add, so the old spinner is removed
            // before the new one appears.
            hideLoadingViewInPage();
            sInPage = addInPage(context);
        });
    }

    public static void hideLoadingViewInPage() {
        onMain(() -> sInPage = removeInPage(sInPage));
    }

    public static void showLoadingAnimViewInPage(Context context) {
        onMain(() -> {
            hideLoadingAnimViewInPage();
            sAnimInPage = addInPage(context);
        });
    }

    public static void hideLoadingAnimViewInPage() {
        onMain(() -> sAnimInPage = removeInPage(sAnimInPage));
    }

    /** The in-page spinner is a view of the page: callers on other threads have it shown or hidden on the main one. */
    private static void onMain(Runnable task) {
        // On the main thread the task runs at once, which keeps a show followed by a hide in order
        // there. From other threads it is posted, and posted tasks run in the order they were
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    private static WeakReference<View> addInPage(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // android.R.id.content is the activity's content frame, and addView puts the spinner last
        // so it is drawn above the page.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.uispecs_loading_in_page, content, false);
        // MATCH_PARENT lets the spinner layout cover the whole content area.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new WeakReference<>(view);
    }

    private static WeakReference<View> removeInPage(WeakReference<View> ref) {
        View view = ref == null ? null : ref.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Always returns null, so callers clear their field in the same assignment.
        return null;
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers, such as a theme wrapper around an activity, until an Activity is
        // reached. Activity is itself a ContextWrapper, so it is checked first. An application
        // context ends at a base that is not a wrapper and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
