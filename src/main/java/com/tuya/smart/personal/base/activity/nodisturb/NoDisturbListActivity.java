/*
 * Shows the do-not-disturb switch and the list of schedules. The presenter fetches both at
 * creation and pushes them back through changeNoDisturbStatus and refreshNoDisturbList. mSchedules
 * is kept in the same order as the adapter's strings, so a tapped position maps straight to its
 * schedule for editing or removal. Results from the edit screen are forwarded to the presenter.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.presenter.nodisturb.NodisturbListPresenter;
import com.tuya.smart.personal.base.view.INoDisturbView;

import java.util.ArrayList;

/**
 * The do-not-disturb schedules and their switch: a tap edits a schedule, a long tap removes it,
 * the add button makes a new one.
 */
public class NoDisturbListActivity extends BaseActivity implements INoDisturbView {
    private NodisturbListPresenter mPresenter;
    private CompoundButton mSwitch;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to the adapter rows: position i in the list is mSchedules.get(i).
     */
    private final ArrayList<DeviceAlarmNotDisturbVO> mSchedules = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_list);
        initToolbar();
        setTitle(getString(R.string.ty_message_alarm_dnd_title));
        setDisplayHomeAsUpEnabled();
        mPresenter = new NodisturbListPresenter(this, this);
        mSwitch = findViewById(R.id.nodisturb_switch);
        mSwitch.setOnCheckedChangeListener((button, checked) -> {
            // Only a real press is sent on. setChecked from changeNoDisturbStatus also fires this
            // listener, and without the check it would echo the loaded status back to the
            // presenter.
            if (button.isPressed()) {
                mPresenter.changeNoDisturbStatus(checked);
            }
        });
        ListView list = findViewById(R.id.nodisturb_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.gotoEditSetting(this, true, mSchedules.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // Removal goes by id. The list shown here changes only when refreshNoDisturbList is
            // called again.
            mPresenter.removeNodisturb(mSchedules.get(position).getId());
            return true;
        });
        // false with no schedule opens the setting screen for a new schedule.
        findViewById(R.id.nodisturb_add).setOnClickListener(v -> mPresenter.gotoEditSetting(this, false, null));
        // Status and list are requested separately, and either answer may come back first.
        mPresenter.getNoDisturbStatus();
        mPresenter.refreshList();
    }

    @Override
    public void changeNoDisturbStatus(boolean open) {
        mSwitch.setChecked(open);
    }

    @Override
    public void refreshNoDisturbList(ArrayList<DeviceAlarmNotDisturbVO> list) {
        mSchedules.clear();
        mSchedules.addAll(list);
        mAdapter.clear();
        for (DeviceAlarmNotDisturbVO vo : list) {
            // Each row reads like "22:00 - 07:00  Mon Tue", with the days taken from describe.
            mAdapter.add(vo.getStartTime() + " - " + vo.getEndTime() + "  " + NoDisturbTimerOptionActivity.describe(vo.getLoops()));
        }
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
