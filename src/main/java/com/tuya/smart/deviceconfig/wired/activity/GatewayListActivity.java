/*
 * Shows the gateways the search found, replacing the list on each discovery event, and stacks one
 * chosen gateway's binding and result fragments over that list. The adapter hands a clicked
 * gateway to the presenter, which drives this page through showFragment, hidelistView and
 * clearFragments. mFragments records every fragment added, so they can be removed together and so
 * back presses reach them first. Registering on the event bus in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.tuya.smart.deviceconfig.wired.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wired.adapter.GatewayListAdapter;
import com.tuya.smart.deviceconfig.wired.eventbus.GatewayDiscoverEvent;
import com.tuya.smart.deviceconfig.wired.eventbus.GatewayDiscoverEventModel;
import com.tuya.smart.deviceconfig.wired.presenter.GWBindDeviceManager;
import com.tuya.smart.deviceconfig.wired.presenter.GatewayListPresenter;
import com.tuya.smart.deviceconfig.wired.view.IGatewayConfigView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateways the search found (sent by the search page); "connect" on one shows its binding
 * page over the list, then its result page.
 */
public class GatewayListActivity extends BaseActivity implements IGatewayConfigView, GatewayDiscoverEvent {
    /**
     * Every fragment added by showFragment, in order, until clearFragments; both back handling and
     * removal walk this list.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private GatewayListPresenter mPresenter;
    private GatewayListAdapter mAdapter;
    private RecyclerView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_wired_activity_gateway_list);
        initToolbar();
        setTitle(getString(R.string.config_wired_list_title));
        setDisplayHomeAsUpEnabled();
        // A new flow starts with no results of an earlier one.
        GWBindDeviceManager.getInstance().onDestroy();
        mPresenter = new GatewayListPresenter(this, this);
        mAdapter = new GatewayListAdapter(this);
        // Each gateway's activate button passes its gateway straight to the presenter's config
        // method.
        mAdapter.setOnActivateListener(mPresenter::config);
        mListView = findViewById(R.id.rv_gateway_list);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        // Registered last, once mAdapter exists, since a discovery event writes straight into it.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEventMainThread(GatewayDiscoverEventModel model) {
        // Each event carries the whole list found so far, so the rows are replaced rather than
        // appended to.
        mAdapter.setData(model.getList());
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Recorded before the transaction runs, so clearFragments and onBackPressed see it even
        // though a commit is carried out later.
        mFragments.add(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added rather than replaced into gateway_content, so a result page stacks over the
        // binding page; commitAllowingStateLoss lets this run after the state was saved, at the
        // cost of losing the change if the activity is restored.
        transaction.add(R.id.gateway_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void hidelistView() {
        // Stays hidden while a gateway's pages are shown; clearFragments makes it visible again.
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void clearFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All recorded fragments leave in one transaction, after which the record is emptied and
        // the list shown again.
        for (Fragment fragment : mFragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        mFragments.clear();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // A binding page that is running asks first whether to stop.
        for (Fragment fragment : mFragments) {
            // The first BaseFragment whose onBackDown returns false consumes the press; fragments
            // of other types are passed over.
            if (fragment instanceof BaseFragment && !((BaseFragment) fragment).onBackDown()) {
                return;
            }
        }
        // Reached when no fragment is shown or every one lets the press through, so the page
        // closes as usual.
        super.onBackPressed();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no discovery event reaches the adapter while the presenter is
        // being torn down.
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
