/*
 * Hosts the project device list as an activity and leaves the list logic to
 * ProjectDeviceListPresenter. It creates the presenter in onCreate and passes it the intent's
 * extras. The presenter calls back through IProjectDeviceListView to set titles, swap the content
 * view and toggle the empty state. The activity forwards activity results, back presses and
 * destruction to the presenter. Setting a drop-down title also makes the toolbar open an area
 * chooser.
 */
package com.tuya.smart.lighting.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.homepage.ui.presenter.ProjectDeviceListPresenter;
import com.tuya.smart.lighting.homepage.ui.view.IProjectDeviceListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's device list (route page_project_device_list): all devices or one area's, in
 * category tabs with labels and paging; the title picks another area.
 */
public class LightingDeviceListActivity extends BaseActivity implements IProjectDeviceListView {
    private ProjectDeviceListPresenter presenter;
    private FrameLayout contentLayout;
    private View emptyView;

    /**
     * Started from an Activity, the page opens for a result with requestCode. From any other
     * context it opens in a new task, requestCode is ignored and no result comes back.
     */
    public static void jump(Context context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, LightingDeviceListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getPageName() {
        return "LightingDeviceListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lighting_homepage_ui_project_device_list);
        initToolbar();
        setDisplayLeftFirstIcon(v -> onBackPressed());
        contentLayout = findViewById(R.id.content_layout);
        emptyView = findViewById(R.id.empty_layout);
        findViewById(R.id.add_device).setOnClickListener(v -> presenter.addDevice());
        presenter = new ProjectDeviceListPresenter(this, this);
        presenter.setBundle(getIntent().getExtras());
    }

    @Override
    public void setDropDownTitle(String title) {
        setTitle(title);
        // Each call replaces the toolbar's click listener, so repeated titles do not stack
        // listeners.
        getToolBar().setOnClickListener(v -> chooseArea());
    }

    /** All devices, or the devices of one top-level area. */
    private void chooseArea() {
        // A null level list yields a dialog whose only entry is "all".
        final List<SimpleAreaBean> areas = presenter.getAreaBeanLeves() == null ? new ArrayList<>() : presenter.getAreaBeanLeves();
        // Entry 0 is "all" and entry i+1 is areas.get(i). For example, with two areas there are
        // three entries, and choosing 2 selects the second area.
        String[] names = new String[areas.size() + 1];
        names[0] = getString(R.string.config_nearby_device_all);
        for (int i = 0; i < areas.size(); i++) {
            names[i + 1] = areas.get(i).getName();
        }
        // Choosing "all" passes a null area, together with the shown name.
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> presenter.toggleSelectedArea(which == 0 ? null : areas.get(which - 1), names[which]))
                .show();
    }

    @Override
    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentLayout(View view) {
        // A view that is already shown is left in place rather than removed and added back. A view
        // attached to another parent would make addView throw, because Android views take one
        // parent.
        if (view.getParent() == contentLayout) {
            return;
        }
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter handles the back press before the activity finishes.
        presenter.backToHomePage();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
