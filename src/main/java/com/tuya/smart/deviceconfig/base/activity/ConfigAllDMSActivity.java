package com.tuya.smart.deviceconfig.base.activity;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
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
 * device types on the right; choosing one opens its pairing flow.
 */
public class ConfigAllDMSActivity extends BaseActivity implements IDeviceTypeView, IHandClickCallBack {
    private DeviceTypePresenter mPresenter;
    private final List<String> mCategories = new ArrayList<>();
    private final List<GrideData> mGrid = new ArrayList<>();
    private SparseArray<List<GrideData>> mGroups = new SparseArray<>();
    private ConfigAllHandLeftAdapter mLeftAdapter;
    private ConfigAllHandRightAdapter mRightAdapter;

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
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mGrid.get(position).getSpanCount();
            }
        });
        right.setLayoutManager(grid);
        mRightAdapter = new ConfigAllHandRightAdapter(this, mGrid, this);
        right.setAdapter(mRightAdapter);

        mPresenter = new DeviceTypePresenter(this, this);
        mPresenter.obtainDevicesList();
    }

    @Override
    public void getDevicesList(List<String> categories, SparseArray<List<GrideData>> grids) {
        mCategories.clear();
        mCategories.addAll(categories);
        mGroups = grids;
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
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
