/*
 * Drives OTAPresenter and shows what it reports. onCreate asks for a check at once, and the
 * presenter answers with showOTAInfo. That fills the version list and shows the upgrade button
 * only when a newer version exists. A button press disables the button and shows the bar before
 * the upgrade starts, so it cannot be pressed twice. Progress, success and failure then arrive
 * through the IOTANewView callbacks. After a success the page checks again, so the list shows the
 * new current versions.
 */
package com.tuya.smart.panel.firmware.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.firmware.model.IOTANewCallback;
import com.tuya.smart.panel.firmware.presenter.OTAPresenter;

import java.util.List;

/**
 * The upgrade page of a device that upgrades itself from the cloud, such as a camera (route
 * "camera_ota", extra "extra_camera_uuid" is the device id): the firmware versions, the upgrade
 * button and the progress. Returns RESULT_OK once an upgrade finished.
 */
public class DeviceOtaActivity extends BaseActivity implements IOTANewCallback.IOTANewView {
    /**
     * The device id travels under this key; intent() and the "camera_ota" route both set it.
     */
    public static final String EXTRA_DEV_ID = "extra_camera_uuid";

    private OTAPresenter mPresenter;
    private TextView mSubTitle;
    private TextView mDescription;
    private TextView mBottom;
    private ProgressBar mProgress;
    private Button mOperation;

    public static Intent intent(Context context, String devId) {
        return new Intent(context, DeviceOtaActivity.class).putExtra(EXTRA_DEV_ID, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_ota_update);
        initToolbar();
        setTitle(getString(R.string.firmware_check_update));
        setDisplayHomeAsUpEnabled();
        mSubTitle = findViewById(R.id.tv_ota_subtitle);
        mDescription = findViewById(R.id.tv_ota_description);
        mBottom = findViewById(R.id.tv_ota_bottom);
        mProgress = findViewById(R.id.pb_ota_progress);
        mOperation = findViewById(R.id.btn_ota_operation);
        mPresenter = new OTAPresenter(this, this, getIntent().getStringExtra(EXTRA_DEV_ID));
        mOperation.setOnClickListener(v -> {
            mOperation.setEnabled(false);
            mProgress.setVisibility(View.VISIBLE);
            mPresenter.ota();
        });
        mPresenter.upgradeCheck();
    }

    /**
     * Writes one line per firmware, "typeDesc: current", plus " -> newVersion" when its upgrade
     * status is 1; trim drops the last line break. Example: two beans give "A: 1.0 -> 1.1\nB:
     * 2.0".
     */
    private static String versions(List<UpgradeInfoBean> list) {
        StringBuilder sb = new StringBuilder();
        for (UpgradeInfoBean bean : list) {
            sb.append(bean.getTypeDesc()).append(": ").append(bean.getCurrentVersion());
            if (bean.getUpgradeStatus() == 1) {
                sb.append(" -> ").append(bean.getVersion());
            }
            sb.append("\n");
        }
        return sb.toString().trim();
    }

    @Override
    public void showOTAInfo(List<UpgradeInfoBean> list, boolean hasNewVersion) {
        mSubTitle.setText(hasNewVersion ? R.string.ota_has_new_version : R.string.ota_no_update);
        mBottom.setText(versions(list));
        mOperation.setText(R.string.ota_upgrade);
        // Re-enabling here undoes the disable from an earlier press, so the button works again
        // after the re-check.
        mOperation.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        mOperation.setEnabled(true);
    }

    @Override
    public void onUpdating(List<UpgradeInfoBean> list) {
        mSubTitle.setText(R.string.firmware_upgrading);
        mProgress.setVisibility(View.VISIBLE);
        mOperation.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int type, int progress) {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
    }

    @Override
    public void onSuccess(int type) {
        // The bar is set to 100 even if the last progress report stopped short of it.
        mProgress.setProgress(100);
        mDescription.setText(R.string.firmware_upgrade_success);
        // The caller gets RESULT_OK once any upgrade succeeded on this page, even if the user
        // later leaves by back.
        setResult(RESULT_OK);
        mPresenter.upgradeCheck();
    }

    @Override
    public void onFailed(int type, String error, String code) {
        mDescription.setText(getString(R.string.firmware_upgrade_failure) + " " + error);
        // Only the button comes back so the user can retry; the bar stays visible.
        mOperation.setEnabled(true);
    }

    @Override
    public void onCheckInfoFailed(String code, String error) {
        // Text set earlier in the other views is left as it was.
        mDescription.setText(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
