/*
 * An Android screen that shows devices just added in a lighting setup, lets the user send groups
 * of them to an area-and-power settings screen, and then places any devices left over on
 * completion. The incoming device JSON fills mDeviceList. Devices the user has set are added to
 * mSetDeviceList, and the chooser widget is always refilled with the first list minus the second.
 * While the activity is registered on the SDK event bus, newly configured devices arrive through
 * onEvent and are appended. onDestroy resets the lighting service's area id to -1 and posts a
 * device-list change event.
 */
package com.tuya.smart.deviceconfig.lighting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigSuccessUpdateEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.widget.device.AreaPowerSettingActivity;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.lighting.widget.device.api.IClientListChooseWidget;
import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.view.CategoryListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectedDevicesActivity extends BaseActivity implements DevConfigSuccessUpdateEvent {
    /**
     * Intent extra key used both for the JSON device list this screen receives and for the
     * bound-devices screen's JSON input and returned id list.
     */
    public static final String DEVICE_LIST = "devicelist";
    private static final int REQUEST_CODE_BOUND_DEVICE = 1;
    /**
     * Every device shown on this screen; it grows when onEvent receives a newly configured device.
     */
    private List<DeviceBean> mDeviceList;
    /**
     * Subset of mDeviceList whose area and power were set here; it holds the same bean instances,
     * so removeAll can match them against mDeviceList.
     */
    private List<DeviceBean> mSetDeviceList;
    /**
     * Area the devices go into on completion; -1 means no area and selects setUpInNoneArea.
     */
    private long mAreaId = -1L;
    private TextView mTitleView;
    private TextView mTvComplete;
    private TextView mTvCount;
    private IClientListChooseWidget mChooseWidget;
    private View mChooseView;
    private View mEmptyView;
    private LinearLayout mLlSetDevices;
    private Button mBtComplete;
    private static final int REQUEST_CODE_SET_POWER_AREA = 17;
    private AbsLightingService serviceByInterface;
    private boolean isContinueUploading;
    /**
     * Only created when the screen opens in loading mode; cancelled by the stop button, by
     * onDestroy, or by firing once.
     */
    private Timer mLoadingTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView reads mDeviceList, mAreaId and
        // isContinueUploading.
        initData();
        initView();
        initEvent();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingTimer != null) {
            mLoadingTimer.cancel();
        }
        mChooseWidget.onDestroy();
        // Clears the shared area id in the lighting service so later screens do not reuse the area
        // chosen for this flow.
        serviceByInterface.setAreaId(-1L);
        TuyaSdk.getEventBus().post(new DeviceListChangedEvent());
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, so power and area id are copied in from the SDK cache even when
        // the result was cancelled.
        updateDeviceList();
        if (requestCode == REQUEST_CODE_BOUND_DEVICE && resultCode == RESULT_OK) {
            // The bound-devices screen returns the ids it removed; taking them out of
            // mSetDeviceList puts those devices back into the chooser. The extra is expected
            // whenever the result is OK.
            ArrayList<String> deletedDeviceList = data.getStringArrayListExtra(DEVICE_LIST);
            for (String deviceId : deletedDeviceList) {
                // A fresh iterator for each id removes every bean with that devId, and
                // iterator.remove avoids a concurrent modification error.
                ListIterator<DeviceBean> iterator = mSetDeviceList.listIterator();
                while (iterator.hasNext()) {
                    if (iterator.next().devId.equals(deviceId)) {
                        iterator.remove();
                    }
                }
            }
            mChooseWidget.updateDevData(getUnsetDeviceList());
            setTabVisibility();
            showSuitableView();
        }
        if (requestCode == REQUEST_CODE_SET_POWER_AREA && resultCode == RESULT_OK) {
            // Ids the settings screen reports as configured, under the same "chooseIds" key this
            // screen sent in setAreaAndPower.
            List<String> devIds = (List<String>) data.getSerializableExtra("chooseIds");
            String areaName = data.getStringExtra("area_name_save");
            List<DeviceBean> deviceBeans = new ArrayList<>();
            // Maps each returned id back to its bean in mDeviceList so the bean instances
            // themselves move into mSetDeviceList.
            for (String id : devIds) {
                for (DeviceBean deviceBean : mDeviceList) {
                    if (id.equals(deviceBean.devId)) {
                        deviceBeans.add(deviceBean);
                    }
                }
            }
            mSetDeviceList.addAll(deviceBeans);
            // Only the beans set in this round get the returned name, so names set by an earlier
            // round are kept.
            if (areaName != null && !areaName.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    deviceBean.setAreaName(areaName);
                }
            }
            // Same difference as getUnsetDeviceList: for example, 6 devices with 4 set leaves 2 in
            // the chooser.
            List<DeviceBean> remainList = new ArrayList<>(mDeviceList);
            remainList.removeAll(mSetDeviceList);
            mChooseWidget.updateDevData(remainList); 
            setTabVisibility();
            showSuitableView();
        }
    }


    /**
     * 更新本地Areaid和power数据到mDeviceList
     */
    private void updateDeviceList() {
        DeviceBean deviceInSdkDb;
        // Updates the beans in place; a device the SDK cache does not know keeps its old values.
        for (DeviceBean bean : mDeviceList) {
            deviceInSdkDb = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.devId);
            if (deviceInSdkDb != null) {
                bean.setPower(deviceInSdkDb.getPower());
                bean.setAreaId(deviceInSdkDb.getAreaId());
            }
        }
    }

    @Override
    protected String getPageName() {
        return ConnectedDevicesActivity.class.getSimpleName();
    }

    private void initData() {
        String json = getIntent().getStringExtra(DEVICE_LIST);
        // Gson gives null for a missing extra, which the next check turns into an empty list so
        // later size checks work.
        mDeviceList = new Gson().fromJson(json, new TypeToken<List<DeviceBean>>() {
        }.getType());
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        }
        mSetDeviceList = new ArrayList<>();
        // Reads the "isContinueUpdating" extra; when true, initView starts the 60-second loading
        // state.
        isContinueUploading = getIntent().getBooleanExtra("isContinueUpdating", false);
        // The area id comes from the shared lighting service, which onDestroy and a successful
        // area placement reset to -1.
        serviceByInterface = (AbsLightingService) MicroServiceManager.getInstance().findServiceByInterface(AbsLightingService.class.getName());
        mAreaId = serviceByInterface.getAreaId();
    }

    private void initView() {
        setContentView(R.layout.activity_connected_devices);
        mLlSetDevices = findViewById(R.id.ll_set_devices);
        mTitleView = findViewById(R.id.tv_title);
        // Title shows the starting device count; onEvent refreshes it through updateTitileView.
        mTitleView.setText(String.format(getString(R.string.lighting_connected_devices_title), mDeviceList.size()));
        mTvComplete = findViewById(R.id.tv_complete);
        mTvCount = findViewById(R.id.tv_count);

        mChooseWidget = DeviceListWidgetTool.generateDeviceListChooseView(this);
        mChooseWidget.needVirtualDevice(false);
        mChooseWidget.updateDevData(mDeviceList);
        mChooseWidget.hideAllCategory();
        mChooseWidget.hideLabels();
        // All listed devices start out selected, and the area id is passed so the widget can work
        // with the current area.
        mChooseWidget.chooseAllItem();
        mChooseWidget.showEditName();
        mChooseWidget.hideDefaultItemClick();
        mChooseWidget.hideArea();
        mChooseWidget.setAreaId(mAreaId);
        mChooseView = mChooseWidget.getView(this);
        ((CategoryListView) mChooseView).setTabBackgroundColor(Color.WHITE);
        FrameLayout rlContent = findViewById(R.id.rl_content);
        rlContent.addView(mChooseView);
        // The empty layout is inflated into the same frame as the chooser; showSuitableView
        // switches which of the two is visible.
        View.inflate(this, R.layout.lighting_empty_device, rlContent);
        mEmptyView = findViewById(R.id.rl_empty);
        mBtComplete = findViewById(R.id.bt_complete);

        showSuitableView();

        // Lets the user end the loading state early, with the same steps as the timeout in
        // showLoadingView, after also cancelling the pending timer.
        mChooseWidget.stopLoadingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadingTimer != null) {
                    mLoadingTimer.cancel();
                }
                mChooseWidget.isShowLoadingView(false);
                // Once the activity is unregistered, onEvent stops adding devices, so the list
                // stays as it is from here on.
                TuyaSdk.getEventBus().unregister(ConnectedDevicesActivity.this);
                EventSender.closeBeforeActivity();
            }
        });

        if (isContinueUploading) {
            showLoadingView();
        }
    }

    /**
     * 显示加载状态，60s后自动结束
     */
    private void showLoadingView() {
        mChooseWidget.isShowLoadingView(true);
        mLoadingTimer = new Timer();
        // TimerTask runs on the timer's own thread, so the widget update is posted to the UI
        // thread with runOnUiThread.
        mLoadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChooseWidget.isShowLoadingView(false);
                        TuyaSdk.getEventBus().unregister(ConnectedDevicesActivity.this);
                        EventSender.closeBeforeActivity();
                    }
                });
            }
        }, 60 * 1000);
    }


    private void showSuitableView() {
        // Compares only sizes: with 3 devices and all 3 set, the empty view shows. INVISIBLE keeps
        // the hidden view's layout space.
        if (mSetDeviceList.size() == mDeviceList.size()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mChooseView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            mChooseView.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        mChooseWidget.setOnChooseModeDevListener(new OnChooseModeDevListener() {
            @Override
            public void onNextClickListener(List<Object> deviceBeans, boolean isLighting) {
                // Raw cast: the widget hands back a List of Object, and this code treats each
                // element as a DeviceBean.
                showSetAreaAndPowerDialog((List) deviceBeans, isLighting);
            }
        });
        mLlSetDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToBoundDevicesActivity();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before doComplete, whether doComplete finishes at once or waits for the
                // server.
                EventSender.closeBeforeActivity();
                doComplete();
            }
        };
        mTvComplete.setOnClickListener(listener);
        mBtComplete.setOnClickListener(listener);
    }

    private void doComplete() {
        // Any devices the user never configured are still placed on completion, in the chosen area
        // or in no area.
        List<DeviceBean> unsetBeans = getUnsetDeviceList();
        if (null == unsetBeans || unsetBeans.isEmpty()) {
            // Nothing is left to place, so the screen closes without a request.
            finish();
        } else {
            List<String> deviceIds = new ArrayList<>();
            for (DeviceBean bean : unsetBeans) deviceIds.add(bean.devId);
            // The full-page loading view is hidden again by whichever callback of the chosen
            // request runs.
            ProgressUtils.showLoadingViewFullPage(this);
            // For example, mAreaId 42 puts the ids into area 42; -1 puts them into no area.
            if (mAreaId != -1) {
                setUpInChooseArea(deviceIds);
            } else {
                setUpInNoneArea(deviceIds);
            }

        }
    }

    private void setUpInChooseArea(final List<String> deviceIds) {
        // Puts the ids into the area under the current project id from the project manager.
        TuyaLightingKitSDK.getInstance().newAreaInstance(mAreaId)
                .requestPutDeviceInArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(),
                        deviceIds,
                        new ITuyaResultCallback<RelationUpdateBean>() {
                            @Override
                            public void onSuccess(RelationUpdateBean result) {
                                // After the server accepts the move, the area's name is looked up
                                // so the local AreaManager can record each device's new area id
                                // and name.
                                SimpleAreaBean simpleAreaBeanById = TuyaLightingKitSDK.getInstance().getAreaManager().
                                        getSimpleAreaBeanById(mAreaId);
                                String name = simpleAreaBeanById.getName();
                                AreaManager.getInstance().onDeviceAreaChanged(deviceIds, name, mAreaId);
                                ProgressUtils.hideLoadingViewFullPage();
                                // Resets the shared area id only on success; on error the screen
                                // stays open with the area unchanged, so completing again retries.
                                serviceByInterface.setAreaId(-1);
                                ToastUtil.showToast(ConnectedDevicesActivity.this,
                                        getString(R.string.config_nearby_device_add_success));
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ProgressUtils.hideLoadingViewFullPage();
                                ToastUtil.showToast(ConnectedDevicesActivity.this, errorMessage);
                            }
                        });
    }

    private void setUpInNoneArea(List<String> deviceIds) {
        TuyaLightingKitSDK.getInstance().getAreaManager()
                .putDevicesInNoneArea(deviceIds, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // On failure the loading page is hidden; the screen stays open and
                        // shows the error message.
                        ProgressUtils.hideLoadingViewFullPage();
                        ToastUtil.showToast(ConnectedDevicesActivity.this, businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        ProgressUtils.hideLoadingViewFullPage();
                        finish();
                    }
                });
    }

    private List<DeviceBean> getUnsetDeviceList() {
        // A copy, so removeAll never changes mDeviceList; removal matches beans by equals.
        List<DeviceBean> waitSetDeviceList = new ArrayList<>(mDeviceList);
        waitSetDeviceList.removeAll(mSetDeviceList);
        return waitSetDeviceList;
    }

    private void showSetAreaAndPowerDialog(List<DeviceBean> deviceBeans, boolean isLighting) {
        // Only the devIds are used; setAreaAndPowerDialog looks up the beans again from
        // mDeviceList.
        List<String> deviceIds = new ArrayList<>();
        for (DeviceBean bean : deviceBeans) {
            deviceIds.add(bean.devId);
        }
        setAreaAndPowerDialog(deviceIds);
    }

    /**
     * 批量设置空间和功率弹窗
     */
    private void setAreaAndPowerDialog(List<String> devIds) {
        List<DeviceBean> deviceBeans = new ArrayList<>();
        // Keeps mDeviceList's order; ids with no matching bean stay in devIds but get no bean in
        // the list.
        for (DeviceBean deviceBean : mDeviceList) {
            if (devIds.contains(deviceBean.getDevId()))
                deviceBeans.add(deviceBean);
        }
        setAreaAndPower(devIds, deviceBeans);
    }


    private void setAreaAndPower(List<String> devIds, List<DeviceBean> deviceBeans) {
        Intent intent = new Intent(this, AreaPowerSettingActivity.class);
        // Ids travel as a Serializable list and beans as a fastjson string; the result comes back
        // in onActivityResult under request code 17.
        intent.putExtra("chooseIds", (Serializable) devIds);
        intent.putExtra("devs", JSON.toJSONString(deviceBeans));
        ActivityUtils.startActivityForResult(this, intent, REQUEST_CODE_SET_POWER_AREA, 0, false);
    }

    private void setTabVisibility() {
        // The set-devices row shows the count only when at least one device was set, and is GONE
        // otherwise so it takes no space.
        if (mSetDeviceList.size() != 0) {
            mLlSetDevices.setVisibility(View.VISIBLE);
            mTvCount.setText(String.format(getString(R.string.lighting_connected_set_device_count), mSetDeviceList.size()));
        } else {
            mLlSetDevices.setVisibility(View.GONE);
        }
    }

    private void jumpToBoundDevicesActivity() {
        // Beans are serialized with Gson, matching the Gson parsing initData uses for the same
        // key.
        String json = new Gson().toJson(mSetDeviceList);
        Intent intent = new Intent(this, BoundDevicesActivity.class);
        intent.putExtra(DEVICE_LIST, json);
        startActivityForResult(intent, REQUEST_CODE_BOUND_DEVICE);
    }

    private void updateTitileView(int size) {
        mTitleView.setText(String.format(getString(R.string.lighting_connected_devices_title), size));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, the same step taken when completing or when the loading
        // state ends.
        EventSender.closeBeforeActivity();
    }

    @Override
    public void onEvent(DevConfigSuccessUpdateEventModel event) {
        if (event != null) {
            String devId = event.getDevId();
            // Events without a device id are ignored, so nothing is added.
            if (TextUtils.isEmpty(devId)) return;
            DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            // The title count is refreshed from the grown list. The empty-view check is
            // repeated here.
            mDeviceList.add(dev);
            // The new device is not in mSetDeviceList, so it shows up in the chooser as unset.
            mChooseWidget.updateDevData(getUnsetDeviceList());
            updateTitileView(mDeviceList.size());
            setTabVisibility();
            showSuitableView();
        }
    }
}
