/*
 * Loads the devices and groups of a family into a drag-sortable list and saves the order the user
 * leaves them in. The activity owns one list, mData, which is shared by the adapter, the move
 * listener and the save button. Each drag edits that list in place, so save sends the order
 * currently on screen. Loading, saving and their failures all go through the presenter.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.smart.family.adapter.FamilyDeviceAdapter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.listener.DragItemSateChangeListener;
import com.tuya.smart.family.presenter.FamilyDevicePresenter;
import com.tuya.smart.family.view.IFamilyDevicesView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order of the devices and groups in a family (extra "familyId", 0 the current family; route
 * family_devices): rows dragged by their handle into a new order, which the save button keeps.
 */
public class FamilyDeviceActivity extends Activity implements IFamilyDevicesView {
    private FamilyDevicePresenter mPresenter;
    private FamilyDeviceAdapter mAdapter;
    /**
     * This list object is never replaced, only cleared and refilled, so the adapter and the save
     * listener always see the same instance.
     */
    private final List<DeviceInRoomBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        SwipeMenuRecyclerView list = new SwipeMenuRecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FamilyDeviceAdapter(list);
        list.setAdapter(mAdapter);
        list.setOnItemStateChangedListener(new DragItemSateChangeListener(this));
        // A move swaps the two positions in mData before notifying the adapter, which keeps data
        // and rows in step. Returning true accepts the move.
        list.setOnItemMoveListener((from, to) -> {
            Collections.swap(mData, from, to);
            mAdapter.notifyItemMoved(from, to);
            return true;
        });
        Button save = new Button(this);
        save.setText(com.tuya.smart.family.R.string.save);
        // Height 0 with weight 1 lets the list take all the space left above the save button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(save);
        setContentView(root);
        mPresenter = new FamilyDevicePresenter(this, this);
        save.setOnClickListener(v -> mPresenter.saveDevicesList(mData));
        // A missing "familyId" extra reads as 0.
        mPresenter.loadFamilyDevices(getIntent().getLongExtra("familyId", 0L));
    }

    @Override
    public void getFamilyDevices(List<DeviceInRoomBean> devices) {
        // Refills in place instead of assigning a new list, so the reference held by the save
        // listener stays current.
        mData.clear();
        mData.addAll(devices);
        mAdapter.setDeviceInHomeBeanList(mData);
    }

    @Override
    public void getFamilyDevicesFail() {
        // A failed load closes the page; there is nothing to sort.
        finish();
    }

    @Override
    public void updateFamilyDevicesListSuccess() {
        // RESULT_OK lets the opener know the order changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFamilyDevicesListFail(String errorCode, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
