/*
 * A settings-style menu page on the shared menu layout. The presenter is created in onCreate and
 * asked for the About menu at once. updateViewWithAdapter renders whatever rows it is handed into
 * the row container and sends each row click back to the presenter. The presenter is released when
 * the page is destroyed.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IAboutView;
import com.tuya.smart.personal.base.presenter.AboutPresenter;
import com.tuya.smart.personal.base.utils.MenuRows;

import java.util.List;

/**
 * The About page (route "about", from the settings page): the app's links, its version and the
 * update check.
 */
public class AboutActivity extends BaseActivity implements IAboutView {
    private AboutPresenter mPresenter;
    private LinearLayout mRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_menu);
        initToolbar();
        setTitle(getString(R.string.menu_title_about));
        setDisplayHomeAsUpEnabled();
        mRows = findViewById(R.id.personal_menu_rows);
        // Must come before updateMenuList, which calls straight into the presenter.
        mPresenter = new AboutPresenter(this, this);
        updateMenuList();
    }

    @Override
    public void updateViewWithAdapter(List<MenuBean> menuBeans) {
        // MenuRows is handed the container, the rows and a click callback that forwards the tapped
        // row to the presenter.
        MenuRows.show(mRows, menuBeans, row -> mPresenter.onMenuItemClick(row));
    }

    @Override
    public void updateMenuList() {
        // The three flags are passed through unchanged on every refresh.
        mPresenter.getAboutMenuList(false, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the activity's own teardown so the presenter stops working for a finished
        // page.
        mPresenter.onDestroy();
    }
}
