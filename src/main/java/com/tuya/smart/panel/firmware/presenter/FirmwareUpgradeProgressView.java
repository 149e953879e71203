package com.tuya.smart.panel.firmware.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.ota.R;

/**
 * The dialog a firmware upgrade shows: a tip, the progress (a bar with its percentage, or a
 * spinner while the amount is unknown) and at the end success or failure. The dialog cannot be
 * cancelled while an upgrade runs; success and failure make it closable.
 */
public class FirmwareUpgradeProgressView {
    private final Context mContext;
    private Dialog mDialog;
    private ProgressBar mBar;
    private ProgressBar mSpin;
    private TextView mTip;
    private TextView mPercent;
    private TextView mStatus;

    public FirmwareUpgradeProgressView(Context context) {
        mContext = context;
    }

    private void init() {
        if (mDialog != null) {
            return;
        }
        mDialog = new Dialog(mContext, com.tuya.smart.base.R.style.TY_Progress_Dialog);
        mDialog.setContentView(R.layout.panel_firmware_upgrade_progress);
        mBar = mDialog.findViewById(R.id.pb_firmware_upgrade);
        mSpin = mDialog.findViewById(R.id.pb_firmware_upgrade_spin);
        mTip = mDialog.findViewById(R.id.tv_firmware_upgrade_tip);
        mPercent = mDialog.findViewById(R.id.tv_firmware_upgrade_percent);
        mStatus = mDialog.findViewById(R.id.tv_firmware_upgrade_status);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        init();
        if (!(mContext instanceof Activity && ((Activity) mContext).isFinishing()) && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showTip(String tip) {
        init();
        mTip.setText(tip);
    }

    public void showProgress(int progress) {
        showProgress(progress, 0);
    }

    /**
     * Shows a step's progress within the part of the bar after the offset: with offset 50 (the
     * download took the first half) a step at 50% shows 75%.
     */
    public void showProgress(int progress, int offset) {
        init();
        int shown = Math.max(0, Math.min(100, offset + progress * (100 - offset) / 100));
        mSpin.setVisibility(View.GONE);
        mBar.setVisibility(View.VISIBLE);
        mBar.setProgress(shown);
        mPercent.setText(shown + "%");
    }

    public int getProgress() {
        return mBar == null ? 0 : mBar.getProgress();
    }

    /** While the amount of work is not known yet. */
    public void showProgressSpin() {
        init();
        mBar.setVisibility(View.GONE);
        mSpin.setVisibility(View.VISIBLE);
        mPercent.setText("");
    }

    public void showDevUpgrading() {
        init();
        mStatus.setText(R.string.firmware_upgrading);
        mStatus.setTextColor(mContext.getResources().getColor(R.color.panel_firmware_running));
    }

    public void showSuccessView() {
        end(R.string.firmware_upgrade_success, R.color.panel_firmware_success);
    }

    public void showFailureView() {
        end(R.string.firmware_upgrade_failure, R.color.panel_firmware_failure);
    }

    private void end(int text, int color) {
        showDialog();
        mSpin.setVisibility(View.GONE);
        mStatus.setText(text);
        mStatus.setTextColor(mContext.getResources().getColor(color));
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public CharSequence getStatusText() {
        return mStatus == null ? "" : mStatus.getText();
    }

    /** Back to an empty, non-closable dialog for the next upgrade (the one shown stays open). */
    public void reset() {
        if (mDialog == null) {
            return;
        }
        mBar.setProgress(0);
        mPercent.setText("");
        mTip.setText("");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void onDestroy() {
        hideDialog();
        mDialog = null;
    }
}
