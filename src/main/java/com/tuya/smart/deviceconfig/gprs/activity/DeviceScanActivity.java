/*
 * Takes a device code, scanned or typed, and binds that device in one of two modes chosen by the
 * launching intent. onCreate reads the mode, with GPRS unless the extra asks for NB, sets the
 * matching title, and wires the input so that confirm is enabled only for a non-blank code.
 * Confirm puts the button into its loading state and calls the presenter's NB bind, or its GPRS
 * bind together with the phone's time zone. The presenter answers through the view methods:
 * hideLoading ends the loading state, and updateUUid writes a scanned code into the input.
 * gotoSucc shows a toast, sends the config-success event, returns the device id with RESULT_OK and
 * closes the earlier activities.
 */
package com.tuya.smart.deviceconfig.gprs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.gprs.presenter.DeviceScanPresenter;
import com.tuya.smart.deviceconfig.gprs.view.IDeviceScanView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;

/**
 * Takes the code of a GPRS device (or, with extra "config_type" 5, the verify code of an NB
 * device), scanned or typed, and binds the device to the current home.
 */
public class DeviceScanActivity extends BaseActivity implements IDeviceScanView {
    /**
     * Intent extra carrying a ConfigModeEnum type number; only the NB value (5) changes this
     * page's behaviour.
     */
    public static final String EXTRA_CONFIG_TYPE = "config_type";
    private DeviceScanPresenter mPresenter;
    private EditText mEtCode;
    private LoadingButton mBtnConfirm;
    /**
     * The pairing mode, read once in onCreate, that picks both the title and the bind call.
     */
    private int mConfigType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_scan);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Without the extra the mode is GPRS (6), and any value other than NB takes the GPRS path
        // in bind and the GPRS title.
        mConfigType = getIntent().getIntExtra(EXTRA_CONFIG_TYPE, ConfigModeEnum.GPRS.getType());
        setTitle(getString(mConfigType == ConfigModeEnum.NB.getType() ? R.string.config_nb_title : R.string.config_gprs_title));
        mPresenter = new DeviceScanPresenter(this, this);
        mEtCode = findViewById(R.id.et_device_code);
        mBtnConfirm = findViewById(R.id.btn_device_code_confirm);
        // Starts disabled because the input starts empty; the text watcher re-enables it once
        // there is a code.
        mBtnConfirm.setEnabled(false);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from updateUUid, so a filled-in scanned
                // code also enables confirm.
                updateConfirm();
            }
        });
        mBtnConfirm.setOnClickListener(v -> bind());
    }

    private void bind() {
        // Surrounding spaces are removed, so " AB12 " is sent as "AB12".
        String code = mEtCode.getText().toString().trim();
        // The loading state stays on until the presenter calls hideLoading.
        mBtnConfirm.setLoading(true);
        if (mConfigType == ConfigModeEnum.NB.getType()) {
            mPresenter.deviceNbBind(code);
        } else {
            // Only the GPRS bind gets the time zone; the NB bind sends just the code.
            mPresenter.deviceGprsBind(code, CommonUtil.getTimeZone());
        }
    }

    @Override
    public void hideLoading() {
        mBtnConfirm.setLoading(false);
    }

    @Override
    public void gotoSucc(String devId) {
        ToastUtil.shortToast(this, R.string.config_bind_success);
        TuyaConfigEventSender.sendDevConfigSuccessUpdate();
        Intent data = new Intent();
        // The caller reads the bound device's id from the devId extra of the result.
        data.putExtra("devId", devId);
        // The result is set before the earlier activities are closed.
        setResult(Activity.RESULT_OK, data);
        EventSender.closeBeforeActivity();
    }

    @Override
    public void updateUUid(String uuid) {
        mEtCode.setText(uuid);
    }

    @Override
    public void updateConfirm() {
        // The same trim as in bind, so a code of only spaces keeps confirm disabled.
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(mEtCode.getText().toString().trim()));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
