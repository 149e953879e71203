/*
 * Turns a seven-character 0/1 day string into day names through describe, which the list and
 * setting screens also use for their labels. The activity itself shows one checkbox per weekday,
 * ticked from the string in its intent. Done rebuilds the string from the boxes and returns it as
 * "extra_choose_day" with RESULT_OK.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.presenter.nodisturb.NoDisturbSettingPresenter;

import java.text.DateFormatSymbols;

/**
 * Chooses the days of a schedule: seven 0/1 characters, Sunday first, handed back as
 * "extra_choose_day".
 */
public class NoDisturbTimerOptionActivity extends BaseActivity {
    private final CheckBox[] mDays = new CheckBox[7];

    /** The chosen days as short day names, e.g. "Mon Tue". */
    public static String describe(String loops) {
        // The weekday arrays are 1-based, with Sunday at index 1, so character i maps to names[i +
        // 1].
        String[] names = new DateFormatSymbols().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        // Reads at most seven characters, and null gives "". For example, "0110000" gives "Mon
        // Tue" in an English locale.
        for (int i = 0; loops != null && i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                text.append(text.length() == 0 ? "" : " ").append(names[i + 1]);
            }
        }
        return text.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_days);
        initToolbar();
        setTitle(getString(R.string.personal_nodisturb_repeat));
        setDisplayHomeAsUpEnabled();
        String loops = getIntent().getStringExtra(NoDisturbSettingPresenter.EXTRA_ITEM_VALUE);
        String[] names = new DateFormatSymbols().getWeekdays();
        LinearLayout days = findViewById(R.id.nodisturb_days);
        for (int i = 0; i < 7; i++) {
            mDays[i] = new CheckBox(this);
            mDays[i].setText(names[i + 1]);
            // A null or short string leaves the missing days unchecked.
            mDays[i].setChecked(loops != null && loops.length() > i && loops.charAt(i) == '1');
            days.addView(mDays[i]);
        }
        findViewById(R.id.nodisturb_done).setOnClickListener(v -> {
            StringBuilder chosen = new StringBuilder();
            for (CheckBox day : mDays) {
                // One character per box in order, so the result always has exactly seven
                // characters.
                chosen.append(day.isChecked() ? '1' : '0');
            }
            // Leaving without Done returns no day string.
            setResult(RESULT_OK, new Intent().putExtra("extra_choose_day", chosen.toString()));
            finish();
        });
    }
}
