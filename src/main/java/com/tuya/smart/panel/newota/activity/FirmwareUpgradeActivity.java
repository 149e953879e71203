package com.tuya.smart.panel.newota.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.bluemesh.presenter.MeshOTAPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.newota.presenter.OTANormalPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

/**
 * The firmware upgrade page of one device (route "update_firmware", extra "devId"): what the
 * check found, the upgrade button, and the upgrade's progress. A mesh device is upgraded from a
 * downloaded package over the mesh; any other device through the cloud.
 */
public class FirmwareUpgradeActivity extends BaseActivity implements IOtaUpdateView {
    public static final String EXTRA_DEV_ID = "devId";

    private OTANormalPresenter mPresenter;
    private TextView mSubTitle;
    private TextView mDescription;
    private TextView mLeft;
    private TextView mRight;
    private TextView mBottom;
    private ProgressBar mProgress;
    private Button mOperation;
    private int mStatus;

    public static Intent intent(Context context, String devId) {
        return new Intent(context, FirmwareUpgradeActivity.class).putExtra(EXTRA_DEV_ID, devId);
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
        mLeft = findViewById(R.id.tv_ota_progress_left);
        mRight = findViewById(R.id.tv_ota_progress_right);
        mBottom = findViewById(R.id.tv_ota_bottom);
        mProgress = findViewById(R.id.pb_ota_progress);
        mOperation = findViewById(R.id.btn_ota_operation);
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            ToastUtil.shortToast(this, getString(R.string.equipment_network_error));
            finish();
            return;
        }
        if (!TextUtils.isEmpty(device.getMeshId())) {
            mPresenter = new MeshOTAPresenter(this, devId, device.getMeshId(), this);
        } else {
            mPresenter = new OTANormalPresenter(this, devId, this);
        }
        mOperation.setOnClickListener(v -> {
            if (mStatus != 1) {
                mPresenter.confirm();
            }
        });
        mPresenter.check();
    }

    @Override
    public void setCurrentProgress(int progress) {
        mProgress.setProgress(progress);
    }

    @Override
    public void setOTAStatus(int status) {
        mStatus = status;
        mProgress.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        mOperation.setEnabled(status != 1);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setOperationButtonText(String text) {
        mOperation.setText(text);
        mOperation.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setProgressBarLeftText(boolean show, String text) {
        mLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        mLeft.setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean show, String text) {
        mRight.setVisibility(show ? View.VISIBLE : View.GONE);
        mRight.setText(text);
    }

    @Override
    public void setDescription(String text) {
        mDescription.setText(text);
    }

    @Override
    public void setSubTitle(String text) {
        mSubTitle.setText(text);
    }

    @Override
    public void setBottomText(String text) {
        mBottom.setText(text);
    }

    @Override
    public void showStatusToast(String text) {
        ToastUtil.shortToast(this, text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
