/*
 * A menu page on the shared menu layout whose rows are drawn only when updateItems is called.
 * onCreate asks for nothing beyond creating the presenter. Row clicks go back to the presenter. A
 * withdrawn account closes the page, and the presenter is released on destroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IAccountView;
import com.tuya.smart.personal.base.presenter.AccountPresenter;
import com.tuya.smart.personal.base.utils.MenuRows;

import java.util.List;

/**
 * The account page (route "account"): phone, e-mail, region, password and account withdrawal.
 */
public class AccountActivity extends BaseActivity implements IAccountView {
    private AccountPresenter mPresenter;
    private LinearLayout mRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_menu);
        initToolbar();
        setTitle(getString(R.string.personal_account));
        setDisplayHomeAsUpEnabled();
        mRows = findViewById(R.id.personal_menu_rows);
        // Created last, once the row container exists for updateItems to draw into.
        mPresenter = new AccountPresenter(this, this);
    }

    @Override
    public void updateItems(List<MenuBean> items) {
        // Each call redraws the container from the given list, and clicks forward the tapped row
        // to the presenter.
        MenuRows.show(mRows, items, row -> mPresenter.onMenuClick(row));
    }

    @Override
    public void onAccountWithdrawn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
