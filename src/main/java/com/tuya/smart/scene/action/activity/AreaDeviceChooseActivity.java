/*
 * Shows the devices of one area and lets the user switch area from the toolbar title, reloading
 * the list through AreaDeviceChoosePresenter. The presenter reports back through updateDataView
 * for a fresh list and updateMoreView for later pages. mChooseAreaId is the shared state: the
 * first load, the area popup, the top dialog and load-more all query with it, so it must be set
 * before each request. Tapping a device opens either the action list or the condition list,
 * depending on the devType extra, and passes the device id and the scene id along.
 */
package com.tuya.smart.scene.action.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.lighting.widget.device.api.IClientListShownWidget;
import com.tuya.smart.lighting.widget.device.api.OnItemClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.AreaDialogAdapter;
import com.tuya.smart.scene.action.presenter.AreaDeviceChoosePresenter;
import com.tuya.smart.scene.action.view.IAreaDeviceChooseView;
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelSelectPopupWindow;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AreaDeviceChooseActivity extends BaseActivity implements IAreaDeviceChooseView, OnItemClickListener, OnLoadMoreListener {

    private FrameLayout mFlContent;
    private IClientListShownWidget iClientListShownWidget;
    private AreaDeviceChoosePresenter mPresenter;
    /**
     * Page handed over by the latest onLoadMore. It stays null until the first load-more, and
     * while it is null updateMoreView does nothing.
     */
    private ClientListPage mPage;
    private List<SimpleAreaBean> mAreaBeanList;
    /**
     * Shared area filter for every device query, set from the intent, the popup or the top dialog.
     */
    private long mChooseAreaId;
    private MultiLevelSelectPopupWindow mMultiLevelSelectPopupWindow;
    private TextView mAreasTitle;
    private View mEmpty;
    /**
     * A value of 0 sends device taps to ActionCreateListActivity, and any other value sends them
     * to DevConditionCreateListActivity.
     */
    private int mDevType;
    private String mSceneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_area_device_choose);
        initToolbar();
        initView();
        initData();
    }

    private void initView() {
        setDisplayHomeAsUpEnabled();
        mEmpty = findViewById(R.id.rl_empty);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);

    }

    private void initData() {
        mSceneId = getIntent().getStringExtra("extra_scene_id");
        // The area chosen on the area page, else 0: the all-areas id, matching the null branch of
        // the confirm listener.
        mChooseAreaId = getIntent().getLongExtra("extra_chooseAreaId", 0L);
        mDevType = getIntent().getIntExtra("extra_devType", 0);
        // The children of area id 0 feed both the popup and the top dialog, and the popup is only
        // built here when this list is non-empty.
        mAreaBeanList = TuyaLightingKitSDK.getInstance().getAreaManager().getAllChildrenAreas(0L);
        SimpleAreaBean simpleAreaBean = null;
        if (mAreaBeanList != null && !mAreaBeanList.isEmpty()) {
            simpleAreaBean = mAreaBeanList.get(0);
            // With the extra set to 7, the id stays 7. Without the extra, and with a first area of
            // id 42, the id becomes 42 instead of the 0 read above.
            mChooseAreaId = getIntent().getLongExtra("extra_chooseAreaId", simpleAreaBean.getAreaId());
            simpleAreaBean.getName();
            // Without a chosen area, the first area is preselected and its id is used for the first
            // device load.
            mMultiLevelSelectPopupWindow = new MultiLevelSelectPopupWindow(this, MultiLevelSelectPopupWindow.Level.Level3,
                    mAreaBeanList, true, mChooseAreaId);

        }

        mAreasTitle = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        mAreasTitle.setText(getIntent().getStringExtra("extra_chooseAreaName"));
        mAreasTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mMultiLevelSelectPopupWindow != null) {
                    mMultiLevelSelectPopupWindow.showAsDropDown(mAreasTitle);
                    mMultiLevelSelectPopupWindow.setOnConfirmListener(new Function2<SimpleAreaBean, String, Unit>() {
                        @Override
                        public Unit invoke(SimpleAreaBean simpleAreaBean, String s) {
                            // A null selection means the all-areas entry, so the id falls back to
                            // 0 and the title to the "all" string.
                            if (simpleAreaBean != null) {
                                mChooseAreaId = simpleAreaBean.getAreaId();
                                mAreasTitle.setText(s);
                            } else {
                                mChooseAreaId = 0L;
                                mAreasTitle.setText(R.string.scene_all);
                            }
                            // Empty offset and label keys ask for the device list from its start.
                            mPresenter.getAreaDevices(mChooseAreaId, mDevType, "", "");
                            mMultiLevelSelectPopupWindow.dismiss();

                            return null;
                        }
                    });
                } else {
                    // When no areas were loaded at start, this tap only builds the popup, with
                    // preselected id 0, and the popup is shown on the next tap.
                    mMultiLevelSelectPopupWindow = new MultiLevelSelectPopupWindow(AreaDeviceChooseActivity.this,
                            MultiLevelSelectPopupWindow.Level.Level3,
                            mAreaBeanList, true, 0L);
                }
            }
        });
        // The presenter is created before the first query below. The title listener only uses it
        // on later taps, after this line has run.
        mPresenter = new AreaDeviceChoosePresenter(this, this);

        // The first load uses the area id settled above, with no offset and no label filter.
        mPresenter.getAreaDevices(mChooseAreaId, mDevType, "", "");
        iClientListShownWidget = DeviceListWidgetTool.generateDeviceListNormalHideNumberView(this);
        iClientListShownWidget.hideLabels();
        View view = iClientListShownWidget.getView(this);
        mFlContent.addView(view);
        iClientListShownWidget.setOnItemClickListener(this);
        // Scrolling to the end triggers onLoadMore, whose results come back through
        // updateMoreView.
        iClientListShownWidget.setOnLoadMoreListener(this);


    }

    /**
     * Builds a full-width dialog pinned to the top of the window that lists mAreaBeanList, with
     * the adapter given the current area id. Picking an area closes the dialog, switches
     * mChooseAreaId and the title, and reloads the list from its start.
     */
    private void showTopDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Of the two setCanceledOnTouchOutside calls, the later one wins, so touching outside
        // dismisses the dialog, and so does the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = View.inflate(this, R.layout.scene_top_dialog, null);
        RecyclerView rcv_top = (RecyclerView) contentView.findViewById(R.id.rcv_top);
        rcv_top.setLayoutManager(new LinearLayoutManager(this));
        AreaDialogAdapter areaDialogAdapter = new AreaDialogAdapter(this, mAreaBeanList, mChooseAreaId);
        rcv_top.setAdapter(areaDialogAdapter);
        areaDialogAdapter.setOnItemClickListener(new AreaDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleAreaBean simpleAreaBean) {
                dialog.dismiss();
                mChooseAreaId = simpleAreaBean.getAreaId();
                mAreasTitle.setText(simpleAreaBean.getName());
                mPresenter.getAreaDevices(mChooseAreaId, mDevType, "", "");
            }
        });
        dialog.setContentView(contentView);
        // The layout params are applied after setContentView. Zero decor padding plus a minimum
        // width equal to the screen's pixel width make the dialog span edge to edge.
        lp.gravity = Gravity.TOP;
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        dialog.show();
    }


    @Override
    protected String getPageName() {
        return AreaDeviceChooseActivity.class.getName();
    }

    @Override
    public void onItemClick(String id, String name) {
        // mDevType picks the target page. In both branches the device must be in the SDK's data
        // cache, or else a toast is shown instead of opening a page.
        if (mDevType == 0) {
            Intent intent = new Intent(AreaDeviceChooseActivity.this, ActionCreateListActivity.class);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            if (deviceBean != null) {
                intent.putExtra("devId", id);
                intent.putExtra("extra_scene_id", mSceneId);
                ActivityUtils.startActivity(AreaDeviceChooseActivity.this, intent, 0, false);
            } else {
                ToastUtil.shortToast(this, "device is not exist");
            }
        } else {
            Intent intent = new Intent(AreaDeviceChooseActivity.this, DevConditionCreateListActivity.class);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            if (deviceBean != null) {
                intent.putExtra("devId", id);
                intent.putExtra("extra_scene_id", mSceneId);

                ActivityUtils.startActivity(AreaDeviceChooseActivity.this, intent, 0, false);
            } else {
                ToastUtil.shortToast(this, "device is not exist");
            }

        }
    }


    @Override
    protected void onDestroy() {
        if (iClientListShownWidget != null) {
            iClientListShownWidget.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void updateDataView(List<DeviceBean> deviceBeans, String offsetKey) {

        // A null or empty result hides the list and shows the empty view, leaving mPage and its
        // offset untouched.
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
            mFlContent.setVisibility(View.GONE);

        } else {
            mFlContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            iClientListShownWidget.updateDevData(deviceBeans);
        }
    }

    @Override
    public void updateMoreView(List<DeviceBean> deviceBeans, String offsetKey) {
        // Only a page recorded by onLoadMore is updated. The new offset key is stored before
        // appending, so the next load-more continues after these devices.
        if (mPage != null) {
            mPage.setOffsetKey(offsetKey);
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                iClientListShownWidget.loadMoreData(mPage, mPage.getCategory(), deviceBeans, null, false);
            } else {
                mPage.noMoreData();
            }
            // loadMoreFinish is called on both branches, after either appending or noMoreData.
            mPage.loadMoreFinish();
        }
    }


    @Override
    public void onLoadMore(ClientListPage mPage, String labelKey, Label label) {
        this.mPage = mPage;
        // The label key "all" maps to the empty label used by the first-page loads. Unlike those
        // calls, this one passes the page's offset key and a trailing true.
        mPresenter.getAreaDevices(mChooseAreaId, mDevType, mPage.getOffsetKey(), TextUtils.equals(labelKey, "all") ? "" : labelKey
                , true);
    }
}
