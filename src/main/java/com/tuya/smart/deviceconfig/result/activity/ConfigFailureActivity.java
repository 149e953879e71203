/*
 * Reads the pairing mode from extra "CONFIG_WAY" (EZ when absent) and wires four actions. Retry
 * and the other-mode button post a pairing-page event and then finish. Help opens the help
 * activity with this mode's help URL, taken from the same intent. Feedback collects checked
 * reasons and free text in a dialog and hands them to the feedback interactor, which reports back
 * through a callback.
 */
package com.tuya.smart.deviceconfig.result.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.result.interactors.ConfigRepository;
import com.tuya.smart.deviceconfig.result.interactors.FeedbackInteractor;
import com.tuya.smart.deviceconfig.result.presenter.ConfigRepositoryImpl;
import com.tuya.smart.deviceconfig.result.presenter.FeedbackInteractorImpl;
import com.tuya.smart.deviceconfig.result.presenter.FeedbackRepositiryImpl;
import com.tuya.smart.deviceconfig.viewutil.ConfigDialogUtils;
import com.tuya.smart.utils.ToastUtil;

/**
 * The page a failed Wi-Fi pairing ends in (extra "CONFIG_WAY": 1 EZ, 0 AP): try again, try the
 * other mode after repeated EZ failures, read the help, or send a feedback.
 */
public class ConfigFailureActivity extends BaseActivity {
    public static final int CONFIG_WAY_AP = 0;
    public static final int CONFIG_WAY_EZ = 1;
    /** EZ failures after which the page offers the AP mode. */
    public static final int EZ_FAILURES_FOR_AP = 2;

    /**
     * Set once in onCreate; the retry, help and feedback handlers all read it, so they act on the
     * same mode.
     */
    private int mConfigWay;
    private final ConfigRepository mConfigRepository = new ConfigRepositoryImpl();
    private final FeedbackInteractor mFeedbackInteractor = new FeedbackInteractorImpl(new FeedbackRepositiryImpl());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_failure);
        initToolbar();
        setTitle(getString(R.string.config_failure_title));
        setDisplayHomeAsUpEnabled();
        // Only 0 counts as AP below. Any other value, e.g. 5, retries EZ and uses the EZ help URL,
        // but the other-mode button shows only for exactly 1.
        mConfigWay = getIntent().getIntExtra("CONFIG_WAY", CONFIG_WAY_EZ);

        findViewById(R.id.btn_failure_retry).setOnClickListener(v -> retry(mConfigWay == CONFIG_WAY_AP
                ? TuyaConfigTypeEnum.AP : TuyaConfigTypeEnum.EZ));
        View other = findViewById(R.id.btn_failure_other_mode);
        // Example: EZ with a stored failure count of 2 shows the button, while a count of 1 or the
        // AP mode hides it. The count is read only once, at page creation.
        boolean offerAp = mConfigWay == CONFIG_WAY_EZ
                && mConfigRepository.getEZConfigFailureCount() >= EZ_FAILURES_FOR_AP;
        other.setVisibility(offerAp ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; a GONE view receives no taps.
        other.setOnClickListener(v -> retry(TuyaConfigTypeEnum.AP));
        // The help URL is read from this page's own intent under the DeviceConfigPresenter key, so
        // whoever starts this page must pass it; a missing extra passes null on.
        findViewById(R.id.tv_failure_help).setOnClickListener(v -> DeviceConfigPresenter.gotoHelpActivity(this,
                getIntent().getStringExtra(mConfigWay == CONFIG_WAY_AP ? DeviceConfigPresenter.AP_HELP_URL
                        : DeviceConfigPresenter.EZ_HELP_URL), true));
        findViewById(R.id.tv_failure_feedback).setOnClickListener(v -> showFeedback());
    }

    /** Back to the pairing page, which starts the given flow again. */
    private void retry(TuyaConfigTypeEnum type) {
        // The event goes out before finish(); this page starts no pairing itself.
        TuyaConfigEventSender.sendWifiChoosePage(type);
        finish();
    }

    private void showFeedback() {
        final String[] items = getResources().getStringArray(R.array.config_failure_reasons);
        // All reasons start unchecked: a new boolean array as long as the reason list.
        ConfigDialogUtils.showMultiChooseDialog(this, getString(R.string.config_failure_feedback), items,
                new boolean[items.length], true, getString(R.string.config_failure_feedback_hint),
                new ConfigDialogUtils.CommitClickListener() {
                    @Override
                    public void onCommitClick(boolean[] data, String inputText, Dialog dialog) {
                        // items and data are parallel, so data[i] tells whether items[i] was
                        // checked; the page title is sent as the failure type.
                        mFeedbackInteractor.feedback(mConfigWay, getString(R.string.config_failure_title), items, data,
                                inputText, new FeedbackInteractor.FeedbackCallback() {
                                    @Override
                                    public void onFeedbackSuccess() {
                                        // Only success dismisses the dialog; on failure this
                                        // callback leaves it open with the user's answers.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        ToastUtil.shortToast(ConfigFailureActivity.this, R.string.config_feedback_success);
                                    }

                                    @Override
                                    public void onFeedbackFailure() {
                                        ToastUtil.shortToast(ConfigFailureActivity.this, R.string.config_feedback_failure);
                                    }
                                });
                    }

                    // Cancelling sends nothing.
                    @Override
                    public void onCancel() {
                    }
                });
    }
}
