/*
 * Draws the settings rows from the MenuBean list that SettingPresenter pushes through updateItems.
 * Each item becomes either a switch row or a text row. Clicks and toggles go back to the presenter
 * together with their MenuBean, as do the language and log-out buttons and activity results. The
 * row container is looked up before the presenter is built, so a list pushed while the presenter
 * is being created still has somewhere to go.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.ISettingView;
import com.tuya.smart.personal.base.presenter.SettingPresenter;

import java.util.List;

/**
 * The settings page: the rows SettingModel lists (switches and entries), the language choice and
 * the log-out button.
 */
public class SettingActivity extends BaseActivity implements ISettingView {
    private SettingPresenter mPresenter;
    private LinearLayout mRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setting);
        initToolbar();
        setTitle(getString(R.string.personal_setting));
        setDisplayHomeAsUpEnabled();
        mRows = findViewById(R.id.setting_rows);
        // The lambdas read mPresenter only when clicked, so assigning it a few lines later is
        // fine.
        findViewById(R.id.setting_language).setOnClickListener(v -> mPresenter.selectLang());
        findViewById(R.id.setting_logout).setOnClickListener(v -> mPresenter.logout());
        mPresenter = new SettingPresenter(this, this);
    }

    @Override
    public void updateItems(List<MenuBean> items) {
        // Every update rebuilds all rows from scratch.
        mRows.removeAllViews();
        for (final MenuBean item : items) {
            // Any non-zero switch mode makes a switch row, and only mode 1 starts checked; mode 2,
            // for example, shows an unchecked switch.
            if (item.getSwitchMode() != 0) {
                Switch row = new Switch(this);
                row.setText(item.getTitle());
                row.setTag(item.getTag());
                row.setChecked(item.getSwitchMode() == 1);
                // The listener is attached after setChecked, so setting the initial state does not
                // report a toggle to the presenter.
                row.setOnCheckedChangeListener((button, checked) -> mPresenter.onSwitchChecked(item, checked));
                mRows.addView(row);
            } else {
                TextView row = new TextView(this);
                row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.personal_row_height));
                // A non-empty subtitle follows the title after two spaces, for example "Language
                // English".
                row.setText(item.getSubTitle() == null || item.getSubTitle().length() == 0 ? item.getTitle()
                        : item.getTitle() + "  " + item.getSubTitle());
                row.setTag(item.getTag());
                row.setContentDescription(item.getItemContentDesc());
                row.setOnClickListener(v -> mPresenter.onMenuClick(item));
                mRows.addView(row);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
