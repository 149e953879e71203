/*
 * Lists the areas supplied by AreaChoosePresenter, minus the all-areas entry, in an area-choice
 * widget and forwards the user's choice together with the scene id received in the intent. Tapping
 * a single area opens AreaDeviceChooseActivity for that area's devices. Confirming a multi-area
 * choice opens ActionCreateListActivity in group mode with the chosen ids. With no areas, an empty
 * view replaces the list and no listeners are attached to the widget.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.lighting.widget.device.api.IAreaListChooseWidget;
import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnItemClickListener;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.AreaChoosePresenter;
import com.tuya.smart.scene.action.view.IAreaChooseView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.List;

public class AreaChooseActivity extends BaseActivity implements IAreaChooseView, OnItemClickListener, OnChooseModeDevListener {

    private FrameLayout mFlContent;
    private IAreaListChooseWidget mIAreaListChooseWidget;
    private List<AreaBean> mAreas;
    private AreaChoosePresenter mPresenter;
    private View mEmpty;
    private String mSceneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_area_choose);
        initToolbar();
        // initView must run before initData, because initData uses the container and empty views
        // that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.scene_selec_area);
        setDisplayHomeAsUpEnabled();
        mEmpty = findViewById(R.id.rl_empty);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);

    }

    private void initData() {
        mPresenter = new AreaChoosePresenter(this, this);
        mAreas = mPresenter.getAreas();
        mSceneId=getIntent().getStringExtra("extra_scene_id");

        mIAreaListChooseWidget = DeviceListWidgetTool.generateAreaListChooseView(this);
        View view = mIAreaListChooseWidget.getView(this);
        // The widget view is attached in both branches, so only the container's visibility decides
        // whether it or the empty view shows.
        mFlContent.addView(view);
        if (mAreas != null && !mAreas.isEmpty()) {
            mFlContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            //此处需要移除"ALL"的item
            int index = -1;
            // The scan keeps the last matching index, so if several ALL entries were present only
            // the last would be removed. Removing after the loop avoids shifting indexes during
            // the scan.
            for (int i = 0; i < mAreas.size(); i++) {
                AreaBean areaBean = mAreas.get(i);
                if (areaBean.getAreaType() == AreaType.ALL) {
                    index = i;
                }
            }
            if (index != -1) {
                mAreas.remove(index);
            }
            mIAreaListChooseWidget.updateDevData(mAreas);
            mIAreaListChooseWidget.setOnItemClickListener(this);
            mIAreaListChooseWidget.setOnChooseModeDevListener(this);
        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mFlContent.setVisibility(View.GONE);

        }
    }

    @Override
    protected String getPageName() {
        return AreaChooseActivity.class.getName();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemClick(String areaId, String areaName) {
        Intent intent = new Intent(AreaChooseActivity.this, AreaDeviceChooseActivity.class);
        intent.putExtra("extra_chooseAreaName",areaName);
        // The id arrives as a String but is sent as a Long, which the next page reads with
        // getLongExtra. A non-numeric id makes Long.valueOf throw NumberFormatException.
        intent.putExtra("extra_chooseAreaId",Long.valueOf(areaId));
        intent.putExtra("extra_scene_id",mSceneId);
        ActivityUtils.startActivity(AreaChooseActivity.this, intent, 0, false);
    }
    @Override
    public void onNextClickListener(List<Object> chooseAreaIds, boolean isAllAreas) {
        Intent intent = new Intent(AreaChooseActivity.this, ActionCreateListActivity.class);
        intent.putExtra("extra_is_group",true);
        // The list is passed as a Serializable extra, so its runtime class must implement
        // Serializable or this cast throws ClassCastException.
        intent.putExtra("chooseAreaIds", (Serializable) chooseAreaIds);
        intent.putExtra("extra_scene_id", mSceneId);
        ActivityUtils.startActivity(AreaChooseActivity.this, intent, 0, false);

    }
    @Override
    protected void onDestroy() {
        // The widget is released before super.onDestroy, and the null check covers a destroy that
        // happens before initData built the widget.
        if (mIAreaListChooseWidget != null) {
            mIAreaListChooseWidget.onDestroy();
        }
        super.onDestroy();
    }
}
