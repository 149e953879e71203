/*
 * Fills the form from the intent's schedule, if one is present, and keeps the chosen days in
 * mLoops and the devices in mDevIds. The day and device pickers are started through the presenter.
 * Their results come back through onActivityResult into the presenter, which calls setRepeateTime
 * or setSelectedDevice, and both refresh the labels. Save sends either an edit or a new schedule,
 * and saveAlarmSuccess ends the screen with RESULT_OK.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.tuya.smart.personal.base.presenter.nodisturb.NodisturbListPresenter;
import com.tuya.smart.personal.base.view.INoDisturbSettingView;
import com.tuya.smart.uispecs.component.ProgressUtils;

import java.util.Set;

/**
 * Adds a do-not-disturb schedule, or edits the one in the intent: its times, days and devices.
 */
public class NoDisturbSettingActivity extends BaseActivity implements INoDisturbSettingView {
    private NoDisturbSettingPresenter mPresenter;
    private DeviceAlarmNotDisturbVO mSchedule;
    private boolean mEdit;
    private EditText mStart;
    private EditText mEnd;
    private TextView mRepeat;
    private TextView mDevices;
    /**
     * Seven 0/1 characters, Sunday first; a new schedule starts with every day on.
     */
    private String mLoops = "1111111";
    /**
     * Comma-joined device ids; an empty string means no devices are chosen.
     */
    private String mDevIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_setting);
        initToolbar();
        setTitle(getString(R.string.ty_message_alarm_dnd_title));
        setDisplayHomeAsUpEnabled();
        mPresenter = new NoDisturbSettingPresenter(this, this);
        mStart = findViewById(R.id.nodisturb_start);
        mEnd = findViewById(R.id.nodisturb_end);
        mRepeat = findViewById(R.id.nodisturb_repeat);
        mDevices = findViewById(R.id.nodisturb_devices);
        mEdit = getIntent().getBooleanExtra(NodisturbListPresenter.EXTRA_DEVICE_ALARM_NODISTURB_EDIT, false);
        mSchedule = (DeviceAlarmNotDisturbVO) getIntent().getSerializableExtra(NodisturbListPresenter.EXTRA_DEVICE_ALARM_NODISTURB);
        // Without a schedule in the intent, the defaults above stay.
        if (mSchedule != null) {
            mStart.setText(mSchedule.getStartTime());
            mEnd.setText(mSchedule.getEndTime());
            mLoops = mSchedule.getLoops();
            // A null device list is stored as "" so the isEmpty and split calls below never see
            // null.
            mDevIds = mSchedule.getDevIds() == null ? "" : mSchedule.getDevIds();
        }
        showChoices();
        mRepeat.setOnClickListener(v -> mPresenter.gotoSetRepeatPeriod(mLoops));
        // An empty string is sent as an empty array, because "".split(",") would give one empty
        // element.
        mDevices.setOnClickListener(v -> mPresenter.gotoSelectDevice(mDevIds.isEmpty() ? new String[0] : mDevIds.split(",")));
        findViewById(R.id.nodisturb_save).setOnClickListener(v -> save());
    }

    private void showChoices() {
        mRepeat.setText(NoDisturbTimerOptionActivity.describe(mLoops));
        mDevices.setText(mDevIds.isEmpty() ? getString(R.string.personal_nodisturb_devices_none)
                : getString(R.string.personal_nodisturb_devices_count, mDevIds.split(",").length));
    }

    private void save() {
        // The loading view stays up until saveAlarmSuccess or showLoading(false) hides it.
        ProgressUtils.showLoadingViewFullPage(this);
        // Times are sent as typed, only trimmed; nothing here checks their format.
        String start = mStart.getText().toString().trim();
        String end = mEnd.getText().toString().trim();
        // Editing needs both the edit flag and a schedule; with the flag but no schedule a new one
        // is saved.
        if (mEdit && mSchedule != null) {
            mPresenter.editNodisturbAlarm(mSchedule.getId(), start, end, mDevIds, mLoops);
        } else {
            mPresenter.saveNodisturbAlarm(start, end, mDevIds, mLoops);
        }
    }

    @Override
    public void saveAlarmSuccess() {
        ProgressUtils.hideLoadingViewFullPage();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(boolean show) {
        // Only hiding is handled, since save shows the loading view itself.
        if (!show) {
            ProgressUtils.hideLoadingViewFullPage();
        }
    }

    @Override
    public void setRepeateTime(String loops) {
        // A null or empty answer keeps the days chosen before.
        if (!TextUtils.isEmpty(loops)) {
            mLoops = loops;
            showChoices();
        }
    }

    @Override
    public void setSelectedDevice(Set<String> devIds) {
        // Ids are joined in the set's iteration order; null clears the choice.
        mDevIds = devIds == null ? "" : TextUtils.join(",", devIds);
        showChoices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
