/*
 * Loads the catalogue through DeviceTypePresenter. getDevicesList stores the categories and the
 * per-category grids, and then selects category 0. A left click fills the right grid from mGroups,
 * and a right click hands the device type to the presenter. The free scan fragment is created on
 * the first switch to its tab and kept afterwards; once it exists, it also receives forwarded
 * activity results and back presses.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.auto.fragment.FreeScanFragment;
import com.tuya.smart.deviceconfig.base.adapter.ConfigAllHandLeftAdapter;
import com.tuya.smart.deviceconfig.base.adapter.ConfigAllHandRightAdapter;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.bean.GrideData;
import com.tuya.smart.deviceconfig.base.interfaces.IHandClickCallBack;
import com.tuya.smart.deviceconfig.base.presenter.DeviceTypePresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceTypeView;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device catalogue (route "config_device"): categories on the left, the chosen category's
 * device types on the right; choosing one opens its pairing flow. Its second tab is the free scan
 * (FreeScanFragment), which gets the results of the pages it opens from here.
 */
public class ConfigAllDMSActivity extends BaseActivity implements IDeviceTypeView, IHandClickCallBack {
    private DeviceTypePresenter mPresenter;
    /**
     * Both lists are final and are refilled in place; the span lookup reads mGrid directly.
     */
    private final List<String> mCategories = new ArrayList<>();
    private final List<GrideData> mGrid = new ArrayList<>();
    /**
     * Indexed by category position and replaced as a whole by each catalogue load.
     */
    private SparseArray<List<GrideData>> mGroups = new SparseArray<>();
    private ConfigAllHandLeftAdapter mLeftAdapter;
    private ConfigAllHandRightAdapter mRightAdapter;
    private FreeScanFragment mFreeScanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_all_dms);
        initToolbar();
        setTitle(getString(R.string.config_add_device_title));
        setDisplayHomeAsUpEnabled();

        RecyclerView left = findViewById(R.id.rv_config_left);
        left.setLayoutManager(new LinearLayoutManager(this));
        mLeftAdapter = new ConfigAllHandLeftAdapter(this, mCategories, this);
        left.setAdapter(mLeftAdapter);

        RecyclerView right = findViewById(R.id.rv_config_right);
        // Three columns, with each item's span count setting its width: an item with span 3 fills
        // a row, and one with span 1 takes a third.
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads mGrid at the position being laid out, so mGrid must change only together
                // with a notify of the adapter, as leftClick does.
                return mGrid.get(position).getSpanCount();
            }
        });
        right.setLayoutManager(grid);
        mRightAdapter = new ConfigAllHandRightAdapter(this, mGrid, this);
        right.setAdapter(mRightAdapter);

        mPresenter = new DeviceTypePresenter(this, this);
        // The catalogue arrives through the getDevicesList callback, and an error through
        // getErrMsg.
        mPresenter.obtainDevicesList();

        findViewById(R.id.config_tab_manual).setOnClickListener(v -> showLeft());
        findViewById(R.id.config_tab_scan).setOnClickListener(v -> showRight());
    }

    /** The free scan while its tab is shown, else null (the catalogue). */
    public Fragment getCurrentFragment() {
        // The container's visibility decides, not the fragment's state; before the scan tab is
        // first opened, the field is null in both cases.
        return findViewById(R.id.config_scan_container).getVisibility() == View.VISIBLE ? mFreeScanFragment : null;
    }

    /** Shows the catalogue tab; the free scan stops. */
    public void showLeft() {
        findViewById(R.id.config_manual_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.config_scan_container).setVisibility(View.GONE);
        if (mFreeScanFragment != null) {
            // Checked for null because the fragment exists only once the scan tab has been opened.
            mFreeScanFragment.setUserVisibleHint(false);
        }
    }

    /** Shows the free-scan tab; the scan starts once its checklist is done. */
    public void showRight() {
        if (mFreeScanFragment == null) {
            mFreeScanFragment = new FreeScanFragment();
            // commitNow attaches the fragment at once, so it is in place before
            // setUserVisibleHint(true) below reaches it.
            getSupportFragmentManager().beginTransaction().add(R.id.config_scan_container, mFreeScanFragment).commitNow();
        }
        findViewById(R.id.config_manual_layout).setVisibility(View.GONE);
        findViewById(R.id.config_scan_container).setVisibility(View.VISIBLE);
        mFreeScanFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFreeScanFragment != null) {
            // Forwarded for every request code, whichever tab is showing; before the scan tab is
            // opened there is nowhere to forward to.
            mFreeScanFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void getDevicesList(List<String> categories, SparseArray<List<GrideData>> grids) {
        mCategories.clear();
        mCategories.addAll(categories);
        mGroups = grids;
        // With an empty category list, mGroups.get(0) is null and leftClick simply leaves the grid
        // empty.
        mLeftAdapter.setCheckedPosition(0);
        leftClick(0);
    }

    @Override
    public void getErrMsg(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void leftClick(int position) {
        mLeftAdapter.setCheckedPosition(position);
        mGrid.clear();
        // A position with no group gives an empty grid rather than an error.
        List<GrideData> group = mGroups.get(position);
        if (group != null) {
            mGrid.addAll(group);
        }
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void rightClick(DeviceTypeBean deviceTypeBean) {
        mPresenter.gotoTipActivity(this, deviceTypeBean);
    }

    @Override
    public void onBackPressed() {
        // Going back (not on to the found devices) removes the sub-devices the scan bound.
        if (mFreeScanFragment != null) {
            // Runs on every back press once the scan tab has been opened, even while the catalogue
            // tab is showing.
            mFreeScanFragment.removeDevices();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
