/*
 * Builds the push settings page. The master Switch reflects the locally stored push status. Each
 * row from NodisturbSwitchModel becomes a divider, a Switch for a push kind or a tap row opening
 * the do-not-disturb list. The model reports back through a SafeHandler, and every message
 * rebuilds all of this. A message with what -100 also shows the error in a toast. User changes go
 * to the model, which sends them either by push type or as the master status.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbListActivity;
import com.tuya.smart.personal.base.model.nodisturb.NodisturbSwitchModel;
import com.tuya.smart.personal.base.utils.PushStatusUtils;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.utils.ToastUtil;

/**
 * The push settings: the master switch, one switch per push kind and the do-not-disturb entry,
 * as NodisturbSwitchModel lists them.
 */
public class PushSettingActivity extends BaseActivity {
    private NodisturbSwitchModel mModel;
    private Switch mMaster;
    private LinearLayout mRows;
    /**
     * Routes every model message to handleMessage. It is torn down in onDestroy before the model.
     */
    private final SafeHandler mHandler = new SafeHandler(this::handleMessage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_push_setting);
        initToolbar();
        setTitle(getString(R.string.set_news));
        setDisplayHomeAsUpEnabled();
        mMaster = findViewById(R.id.push_master);
        mRows = findViewById(R.id.push_rows);
        mMaster.setOnCheckedChangeListener((button, checked) -> {
            // Only a user press reaches the model. The setChecked call in showRows also fires this
            // listener, and without the check every redraw would send the status again.
            if (button.isPressed()) {
                mModel.switchPushStatus(checked);
            }
        });
        // Created after the master listener is set; the lambda reads mModel only when it fires.
        mModel = new NodisturbSwitchModel(this, mHandler);
        showRows();
    }

    private boolean handleMessage(Message msg) {
        // The -100 message carries a Result whose error is shown. Every message, error or not,
        // then falls through to a redraw.
        if (msg.what == -100) {
            ToastUtil.showToast(this, ((Result) msg.obj).getError());
        }
        showRows();
        // Returning true marks the message as handled.
        return true;
    }

    private void showRows() {
        // The master is on only when the local status is exactly 1; any other value shows it off.
        mMaster.setChecked(PushStatusUtils.getLocalPushStatus() == 1);
        // All rows are rebuilt from the model each time, so any earlier row views and their
        // listeners are dropped.
        mRows.removeAllViews();
        for (final MenuBean row : mModel.getNodisturbSwitchList()) {
            if (row.isDivider()) {
                View divider = new View(this);
                // Blank spacer of at least 24 pixels standing in for a divider row.
                divider.setMinimumHeight(24);
                mRows.addView(divider);
            } else if (row.getSwitchMode() != 0) {
                Switch item = new Switch(this);
                item.setText(row.getTitle());
                item.setTag(row.getTag());
                item.setChecked(row.getSwitchMode() == 1);
                // Attached after setChecked, so setting the initial state does not send a change
                // to the model.
                item.setOnCheckedChangeListener((CompoundButton button, boolean checked) ->
                        mModel.switchPushStatusByType(typeOf(row.getTag()), checked));
                mRows.addView(item);
            } else {
                // Mode 0 means a tap row with title and subtitle on two lines, opening the
                // do-not-disturb list.
                TextView item = new TextView(this);
                item.setText(row.getTitle() + "\n" + row.getSubTitle());
                item.setTag(row.getTag());
                item.setOnClickListener(v -> startActivity(new Intent(this, NoDisturbListActivity.class)));
                mRows.addView(item);
            }
        }
    }

    /**
     * Maps a row tag to its push type: "TAG_FAMILY" gives family and "TAG_NOTIFY" gives notify.
     * Any other tag, null included, gives alarm.
     */
    private static PushType typeOf(String tag) {
        if ("TAG_FAMILY".equals(tag)) {
            return PushType.PUSH_FAMILY;
        }
        return "TAG_NOTIFY".equals(tag) ? PushType.PUSH_NOTIFY : PushType.PUSH_ALARM;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is torn down before the model is released.
        mHandler.destroy();
        mModel.onDestroy();
    }
}
