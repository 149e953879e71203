// Stand-in for the maker's progress helper: one shared modal loading dialog.
package com.tuya.smart.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUtil {
    private static Dialog sLoading;

    private ProgressUtil() {
    }

    public static void showLoading(Context context, int resId) {
        showLoading(context, context.getString(resId));
    }

    public static void showLoading(Context context, String msg) {
        showLoading(context, msg, null);
    }

    /** Shows the shared loading dialog; a listener makes it cancelable by the back key. */
    public static void showLoading(Context context, String msg, DialogInterface.OnCancelListener listener) {
        hideLoading();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        sLoading = getSimpleProgressDialog(context, msg, listener);
        sLoading.show();
    }

    public static void hideLoading() {
        Dialog dialog = sLoading;
        sLoading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
        }
    }

    public static boolean isShowLoading() {
        return sLoading != null && sLoading.isShowing();
    }

    public static Dialog getSimpleProgressDialog(Context context, String msg, DialogInterface.OnCancelListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dip2px(context, 20);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(listener);
        return dialog;
    }
}
