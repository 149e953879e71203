/*
 * Shows and hides one full-page loading dialog held in a static field, so any caller can hide a
 * dialog that another caller opened. showLoadingViewFullPage moves the work onto the main thread
 * when it can and hands it to fullPageLoadingShow. That method builds and shows a new dialog only
 * when none is showing. hideLoadingViewFullPage dismisses the dialog if the activity that hosts it
 * is still alive, then clears the field.
 */
package com.tuya.smart.deviceconfig.wifi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.utils.ToastUtil;

public class Progress {

    public static Dialog mLoadingFullPage;


    public static Dialog mProgressLoading;

    public static Dialog mLoadingInPage;

    public static Dialog mLoadingInPageAnimView;

    public static Dialog mFailView;


    /**
     * show the full page loading on the UI thread.
     *
     * @param context
     */
    public static synchronized void showLoadingViewFullPage(final Context context) {
        // On the main thread the dialog is built at once; from another thread it is posted through
        // the Activity, and with neither a toast appears instead of the dialog.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            fullPageLoadingShow(context, "");
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, "");
                }
            });
        } else {
            ToastUtil.shortToast(context, "Context is not an Activity or in MainThread");
        }
    }



    private static synchronized Dialog fullPageLoadingShow(Context context, String loadingTxt) {
        // A finishing Activity cannot host a new window, so null is returned and the static field
        // is left as it was.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // A dialog that is already showing is reused, so repeated calls do not stack dialogs; one
        // that was dismissed is replaced.
        if (mLoadingFullPage == null || !mLoadingFullPage.isShowing()) {
            mLoadingFullPage = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
            View fullPageLoading = LayoutInflater.from(context).inflate(
                    R.layout.uispces_dialog_loading_full_page, null);
            TextView tvLoadindText = (TextView) fullPageLoading.findViewById(R.id.tv_upgrade_device_cut_off);
            // Empty text keeps the layout's default label, and both callers here pass an empty
            // string.
            if (!TextUtils.isEmpty(loadingTxt)) {
                tvLoadindText.setText(loadingTxt);
            }
            mLoadingFullPage.setContentView(fullPageLoading);
            mLoadingFullPage.setCanceledOnTouchOutside(false);
            mLoadingFullPage.show();

        }
        return mLoadingFullPage;
    }

    /**
     * hide the full page loading
     */
    public static synchronized void hideLoadingViewFullPage() {
        if (mLoadingFullPage != null) {
            if (mLoadingFullPage.isShowing()) {
                // A Dialog built with a theme wraps the given context, so unwrapping returns the
                // Activity or other context it was created with.
                Context context = ((ContextWrapper) mLoadingFullPage.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // isDestroyed exists only from API 17, so older versions check isFinishing
                    // alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!((Activity) context).isFinishing()
                                && !((Activity) context).isDestroyed()) {
                            mLoadingFullPage.dismiss();
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            mLoadingFullPage.dismiss();
                        }
                    }
                } else {
                    mLoadingFullPage.dismiss();
                }
            }
            // Cleared even when dismissal was skipped, so the next show call always creates a
            // fresh dialog.
            mLoadingFullPage = null;
        }
    }

}
