/*
 * Acts only as the presenter's passive view. onCreate binds every widget and wires the button,
 * then builds the presenter with the "devId" extra and calls check. After that, the presenter
 * drives the screen through the IOtaUpdateView setters. The one value it writes back that the page
 * itself reads is the status from setOTAStatus, which onBackPressed consults; onDestroy hands
 * teardown to the presenter.
 */
package com.tuya.smart.bleconfig.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.presenter.NewFirmwareUpgradeBLEPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.utils.ToastUtil;

/**
 * Firmware upgrade page of a BLE device (extra "devId"): checks the cloud for new firmware and,
 * on the button, flashes each pending firmware in turn.
 */
public class BLEOTAActivity extends BaseActivity implements IOtaUpdateView {
    private NewFirmwareUpgradeBLEPresenter mPresenter;
    private TextView mSubTitle;
    private TextView mDescription;
    private TextView mBottomText;
    private ProgressBar mProgressBar;
    private TextView mProgressLeft;
    private TextView mProgressRight;
    private Button mOperationButton;
    /**
     * Last status the presenter reported through setOTAStatus, 0 until it reports one;
     * onBackPressed reads 1 as an upgrade in progress.
     */
    private int mOtaStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_ble_ota);
        initToolbar();
        setTitle(getString(R.string.bleconfig_ota_title));
        setDisplayHomeAsUpEnabled();
        mSubTitle = findViewById(R.id.ble_ota_subtitle);
        mDescription = findViewById(R.id.ble_ota_description);
        mBottomText = findViewById(R.id.ble_ota_bottom);
        mProgressBar = findViewById(R.id.ble_ota_progress);
        mProgressLeft = findViewById(R.id.ble_ota_progress_left);
        mProgressRight = findViewById(R.id.ble_ota_progress_right);
        mOperationButton = findViewById(R.id.ble_ota_button);
        // The lambda reads mPresenter when clicked, not now, so assigning the presenter on the
        // next line is enough: no click can be dispatched before onCreate returns on the main
        // thread.
        mOperationButton.setOnClickListener(v -> mPresenter.downloadUpgradePackage());
        // A missing "devId" extra reaches the presenter as null; the activity is passed both as
        // context and as the view.
        mPresenter = new NewFirmwareUpgradeBLEPresenter(this, getIntent().getStringExtra("devId"), this);
        // All views are looked up before check, so any view call the presenter makes from here
        // finds them bound.
        mPresenter.check();
    }

    @Override
    public void onBackPressed() {
        // A forced upgrade, or one that is running, cannot be left.
        if (mOtaStatus == 1 || mPresenter.isForceUpdate()) {
            // The key press is swallowed and the page stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown; nothing here calls it again
        // afterwards.
        mPresenter.onDestroy();
    }

    @Override
    public void setSubTitle(String text) {
        mSubTitle.setText(text);
    }

    @Override
    public void setDescription(String text) {
        mDescription.setText(text);
    }

    @Override
    public void setBottomText(String text) {
        mBottomText.setText(text);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setCurrentProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void setProgressBarLeftText(boolean show, String text) {
        // Visibility and text are set together, so a hidden label still takes the new text and
        // shows it once made visible.
        mProgressLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressLeft.setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean show, String text) {
        mProgressRight.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressRight.setText(text);
    }

    @Override
    public void showOperationButton() {
        mOperationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOperationButton() {
        mOperationButton.setVisibility(View.GONE);
    }

    @Override
    public void setOperationButtonText(String text) {
        mOperationButton.setText(text);
    }

    @Override
    public void setOTAStatus(int status) {
        // Only stored; nothing on screen changes until the back key is pressed.
        mOtaStatus = status;
    }

    @Override
    public void showStatusToast(String text) {
        ToastUtil.shortToast(this, text);
    }

    @Override
    public void finishActivity() {
        // Lets the presenter close the page; finish() does not pass through onBackPressed, so the
        // forced or running guard does not apply here.
        finish();
    }
}
