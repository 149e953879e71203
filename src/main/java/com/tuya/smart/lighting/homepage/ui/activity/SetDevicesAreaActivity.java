/*
 * Shows the devices of the presenter's unsub area and lets the user pick some of them to assign.
 * When a target area id is given, the picked devices go straight to that area through
 * SetDevicesAreaPresenter; with no target, they are handed to the area-and-power screen. The
 * static jump methods put the target id into the intent. onCreate builds the views, reads that id
 * and requests the device list. The ISetDevicesAreaView callbacks refreshDevList and
 * refreshDevListAfterSave keep mDeviceBeanList and the choose widget in step. When the list runs
 * empty after a load that asks to finish, or after a save, the activity closes with
 * UNSET_DEVICE_IS_EMPTY.
 */
package com.tuya.smart.lighting.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.homepage.ui.presenter.SetDevicesAreaPresenter;
import com.tuya.smart.lighting.homepage.ui.view.ISetDevicesAreaView;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.lighting.widget.device.api.IClientListChooseWidget;
import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetDevicesAreaActivity extends BaseActivity implements ISetDevicesAreaView {

    private FrameLayout mContentLayout;
    private View emptyView;
    private IClientListChooseWidget chooseWidget;
    /**
     * Devices shown in the choose widget. refreshDevList replaces its contents and
     * refreshDevListAfterSave removes the saved ones; its size drives the empty view and the early
     * finish.
     */
    private List<DeviceBean> mDeviceBeanList = new ArrayList<>();
    /**
     * -1 means no target area: the add button is hidden, and the picked devices go to the
     * area-and-power screen instead of the presenter.
     */
    private long targetAreaId;
    public static final String TARGET_AREA_ID = "target_area_id";
    public static final String DEVICE_BEAN_LIST = "device_bean_list";
    private SetDevicesAreaPresenter presenter;
    /**
     * Request code for the area-and-power screen, whose result onActivityResult reads, and also
     * for the config_device route.
     */
    private static final int SET_AREA_POWER_REQUEST_CODE = 0x2000;
    private boolean isOnResult = false;
    private static final String TAG = "SetDevicesAreaActivity";

    @CheckIdentity(key = "DEVICE_ADD",tag = "DEVICE_ADD")
    private TextView mAddDeviceView;

    public static void jump(Context context, long targetAreaId, int requestCode) {
        jump(context, targetAreaId, null, requestCode);
    }

    @Deprecated
    public static void jump(Context context, List<DeviceBean> deviceBeanList, int requestCode) {
        jump(context, -1, deviceBeanList, requestCode);
    }

    public static void jump(Context context, long targetAreaId, List<DeviceBean> deviceBeanList, int requestCode) {
        Intent intent = new Intent(context, SetDevicesAreaActivity.class);
        // Only device ids travel in the intent, as a serializable ArrayList under
        // DEVICE_BEAN_LIST.
        if (deviceBeanList != null && deviceBeanList.size() > 0) {
            List<String> devids = new ArrayList<>();
            for (DeviceBean dev : deviceBeanList) {
                devids.add(dev.getDevId());
            }
            intent.putExtra(DEVICE_BEAN_LIST, (Serializable) devids);
        }
        // An id of 0 is not stored, so the activity reads the default -1. The deprecated overload
        // stores -1, which reads the same way. For example, jump(ctx, 0, code) shows the
        // not-assigned title and hides the add button.
        if (targetAreaId != 0) {
            intent.putExtra(TARGET_AREA_ID, targetAreaId);
        }
        // Activity callers get a result back. Other contexts need FLAG_ACTIVITY_NEW_TASK to start
        // an activity and get no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Result code set when no devices remain, in place of the RESULT_OK that onBackPressed sets.
     */
    public static final int UNSET_DEVICE_IS_EMPTY = 2457;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lighting_homepage_ui_project_device_list);
        // The presenter must exist before initData, because its request reads the presenter's
        // unsub area.
        presenter = new SetDevicesAreaPresenter(this, this);
        initView();
        initData();
    }

    private void initData() {
        targetAreaId = getIntent().getLongExtra(TARGET_AREA_ID, -1);
        // Without a target area the add button is hidden.
        if(targetAreaId == -1){
            mAddDeviceView.setVisibility(View.GONE);
        }
        mAddDeviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lighting service carries the target area id into the config_device flow, and
                // this activity finishes right after routing.
                AbsLightingService service = (AbsLightingService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingService.class.getName());
                service.setAreaId(targetAreaId);
                UrlRouter.execute(UrlRouter.makeBuilder(SetDevicesAreaActivity.this, "config_device", null, SET_AREA_POWER_REQUEST_CODE));
                finish();
            }
        });
        // AutoActionProcess receives this instance after initView has assigned mAddDeviceView, the
        // field marked with @CheckIdentity.
        AutoActionProcess.bind(SetDevicesAreaActivity.class,this);
        // The first load passes false, so an empty list shows the empty view instead of closing
        // the page.
        requestUnsubAreaDeviceList(false);
    }

    @Override
    public void requestUnsubAreaDeviceList(boolean needFinish){
        DeviceListParams deviceListParams = new DeviceListParams();
        // If the presenter has no unsub area, nothing is requested.
        if (presenter.getUnsubArea() == null) return;
        deviceListParams.setAreaId(presenter.getUnsubArea().getAreaId());
        // needFinish goes to the presenter; refreshDevList takes the same flag to decide whether
        // an empty result closes the page.
        presenter.requestDevListByAreaId(deviceListParams, needFinish);
    }

    private void buildContentLayout() {
        chooseWidget.needVirtualDevice(false);
        chooseWidget.hideCategoryWithOne();
        // The verify button gets the add label only when a target area exists.
        if(targetAreaId != -1){
            chooseWidget.setVerifyButtonText(getResources().getString(R.string.config_device_add));
        }
        chooseWidget.updateDevData(mDeviceBeanList);
        chooseWidget.hideLabels();
        chooseWidget.hideAllCategory();
        chooseWidget.hideDefaultItemClick();
        chooseWidget.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(ClientListPage page, String category, Label selectedLabel) {

            }
        });
        chooseWidget.setOnChooseModeDevListener(new OnChooseModeDevListener() {
            @Override
            public void onNextClickListener(List<Object> list, boolean isLighting) {
                // The widget hands back plain objects, which are treated as DeviceBean items.
                // getDeviceIds drops nulls and blank ids, so a selection with no valid ids does
                // nothing.
                List<DeviceBean> deviceBeans = (List<DeviceBean>) (List) list;
                List<String> deviceIds = getDeviceIds(deviceBeans);
                if (deviceIds == null || deviceIds.size() <= 0) {
                    return;
                }
                if (targetAreaId == -1) {
                    // The area-and-power screen returns the saved ids under chooseIds, and
                    // onActivityResult handles them.
                    DeviceListWidgetTool.setAreaAndPower(SetDevicesAreaActivity.this, deviceIds, SET_AREA_POWER_REQUEST_CODE);
                } else {
                    SimpleAreaBean simpleAreaBean = TuyaLightingKitSDK.getInstance().getAreaManager().getSimpleAreaBeanById(targetAreaId);
                    // An area id that the area manager does not know is sent with an empty name.
                    presenter.putDevicesInArea(targetAreaId, simpleAreaBean == null ? "" : simpleAreaBean.getName(), deviceIds);
                }
            }
        });
        chooseWidget.setTabBackgroundColor(getResources().getColor(R.color.white));
        // refreshDevList may rebuild the layout many times, so the old widget view is removed
        // before it is added again.
        if (mContentLayout.getChildCount() > 0) {
            mContentLayout.removeAllViews();
        }
        mContentLayout.addView(chooseWidget.getView(this));
        ProgressUtils.hideLoadingViewFullPage();
    }

    /**
     * Returns a new list, empty for null or empty input and never null.
     */
    private List<String> getDeviceIds(List<DeviceBean> deviceBeans) {
        List<String> deviceIds = new ArrayList<>();
        if (deviceBeans != null && deviceBeans.size() > 0) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevId())) {
                    deviceIds.add(deviceBean.getDevId());
                }
            }
        }
        return deviceIds;
    }

    private void initView() {
        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
        emptyView = findViewById(R.id.empty_layout);
        mAddDeviceView = findViewById(R.id.add_device);
        initToolbar();
        // read the target area before choosing the title; initData runs after initView
        targetAreaId = getIntent().getLongExtra(TARGET_AREA_ID, -1);
        if (targetAreaId == -1) {
            setTitle(getString(R.string.lighting_homepage_ui_not_assign_area));
        } else {
            setTitle(getString(R.string.cl_add_new_device));
        }
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetDevicesAreaActivity.this.finishActivity();
            }
        });
        // The widget is created here but filled and attached later by buildContentLayout.
        chooseWidget = DeviceListWidgetTool.generateDeviceListChooseView(this);

    }

    @Override
    public void onBackPressed() {
        // A normal back press reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chooseWidget is assigned in initView; the null check covers a destroy that happens
        // before that point.
        if (chooseWidget != null) {
            chooseWidget.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return "SetDevicesAreaActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful return from the area-and-power screen that carries a chooseIds
        // list.
        if (requestCode == SET_AREA_POWER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(data.getSerializableExtra("chooseIds") == null){
                return;
            }
            List<String> deviceIds = (List<String>) data.getSerializableExtra("chooseIds");
            refreshDevListAfterSave(deviceIds);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshDevListAfterSave(List<String> savedDeviceIds) {
        if(savedDeviceIds == null){
            return;
        }
        // Each saved id is checked against every listed device, and all matches are collected.
        // Example: list A,B,C with saved B,C leaves A on screen; a later save of A empties the
        // list and closes the page.
        List<DeviceBean> deviceBeans = new ArrayList<>();
        for(String id : savedDeviceIds){
            for(DeviceBean deviceBean : mDeviceBeanList){
                if(TextUtils.equals(deviceBean.getDevId(),id)){
                    deviceBeans.add(deviceBean);
                }
            }
        }
        mDeviceBeanList.removeAll(deviceBeans);
        chooseWidget.updateDevData(mDeviceBeanList);
        setEmptyViewVisible();
        if (mDeviceBeanList.size() <= 0) {
            setResult(UNSET_DEVICE_IS_EMPTY);
            // Calling super.onBackPressed skips this class's override, so UNSET_DEVICE_IS_EMPTY is
            // not overwritten by RESULT_OK.
            super.onBackPressed();
        }
    }

    @Override
    public void setEmptyViewVisible() {
        emptyView.setVisibility(mDeviceBeanList.size() <= 0 ? View.VISIBLE : View.GONE);
        // The toolbar's parent turns light gray when the list is empty and white otherwise,
        // following the empty view.
        if (mDeviceBeanList.size() <= 0) {
            ((View) getToolBar().getParent()).setBackgroundColor(getResources().getColor(R.color.lighting_homepage_light_gray));
        }else {
            ((View) getToolBar().getParent()).setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void refreshDevList(List<DeviceBean> currentAddedDevices, boolean needFinish) {
        // The list is replaced, not merged, and null counts as empty.
        mDeviceBeanList.clear();
        if(currentAddedDevices != null) {
            mDeviceBeanList.addAll(currentAddedDevices);
        }
        // An empty result closes the page only when needFinish is true; otherwise the widget is
        // built empty and the empty view is shown.
        if(mDeviceBeanList.size() <= 0 && needFinish) {
            setResult(UNSET_DEVICE_IS_EMPTY);
            super.onBackPressed();
            return;
        }
        buildContentLayout();
        setEmptyViewVisible();
    }

}
