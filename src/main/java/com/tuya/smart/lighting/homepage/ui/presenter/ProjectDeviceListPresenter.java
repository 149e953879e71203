/*
 * Drives a lighting project's device list screen, where devices are shown for the whole project or
 * for one area, and lets the user control and repair that area. Setup runs in two steps: the
 * constructor builds the data module and list widget, then setBundle reads the area choice. After
 * that, checkAreaBeanExists makes sure the area data is cached, requests the devices, and builds
 * the widget's layout from the cached home bean. Later label clicks, paging, activity results,
 * area status callbacks and handler messages all go back through that same load-and-rebuild path.
 * The shared state is selectedAreaBean, currentAreaId, selectedLabel and deviceChanged. onDestroy
 * must run to undo the listener registrations made in the constructor and by the data module.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tuya.sdk.device.bean.SaveDeviceToGroupResp;
import com.tuya.sdk.device.presenter.TuyaHomeDataManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.homepage.ui.activity.SetDevicesAreaActivity;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.util.HandlerUtils;
import com.tuya.smart.lighting.homepage.ui.view.IProjectDeviceListView;
import com.tuya.smart.lighting.homepage.ui.widget.AreaInfoItemView;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.lighting.widget.device.api.IClientListShownWidget;
import com.tuya.smart.lighting.widget.device.api.OnErrorDevListener;
import com.tuya.smart.lighting.widget.device.api.OnLabelClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.api.OnVerifyAreaListener;
import com.tuya.smart.lighting.widget.device.bean.ClientDevUIBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself with AreaManager in the constructor as an area device status listener, so
 * onDeviceNumberChanged can refresh the list, and unregisters in onDestroy.
 */
public class ProjectDeviceListPresenter extends BasePresenter implements
        ILightingDeviceListPresenter, OnLoadMoreListener,
        OnLabelClickListener, IAreaDeviceStatusListener {

    private static final String TAG = "ProjectDeviceListPresenter";
    /**
     * Passed to SetDevicesAreaActivity.jump by verifyAreaListener. onActivityResult reloads when
     * this code comes back, whatever the result code is.
     */
    public final static int REQUEST_CODE_SET_AREA = 1;

    /**
     * Read from the bundle key "areaType". Only AREA_TYPE_FIXED makes buildContentLayout add the
     * area control card or the verify button.
     */
    private static final int AREA_TYPE_ALL = 0;
    private static final int AREA_TYPE_FIXED = 1;

    /**
     * Set by onActivityResult and by handler messages 11, 13, 21 and 22. Nothing in this class
     * resets it, so once it is set, every later backToHomePage posts a DeviceListChangedEvent.
     */
    private boolean deviceChanged = false;

    private Context context;
    private final IClientListShownWidget clientListShownWidget;
    private final LightingDataModule lightingDataModule;
    /**
     * Created lazily by buildContentLayout, and only for a fixed area whose type is not 2. It can
     * therefore be null, which is why setSwitch checks it before redrawing.
     */
    private AreaInfoItemView areaInfoItemView;
    /**
     * Callbacks of the area card. A switch tap sends the opposite of the wrapper's current state,
     * and the end of a seek bar drag sends the brightness. Item clicks do nothing here, and long
     * clicks are handled by the View listener set in buildContentLayout.
     */
    private AreaInfoItemView.AreaInfoListener listener = new AreaInfoItemView.AreaInfoListener() {
        @Override
        public void onSwitchClick(AreaBeanWrapper areaBeanWrapper) {
            if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
                return;
            }
            setSwitch(areaBeanWrapper, !areaBeanWrapper.isSwitchOpen());
        }

        @Override
        public void onSeekBarStopTracking(AreaBeanWrapper areaBeanWrapper, int value) {
            if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
                return;
            }
            setAreaBrightness(areaBeanWrapper, value);
        }

        @Override
        public void onItemClick(AreaBeanWrapper areaBeanWrapper) {

        }

        @Override
        public void onItemLongClick(AreaBeanWrapper areaBeanWrapper) {

        }
    };

    /**
     * Sends the area on/off command for the current project. The wrapper and the card are updated
     * only in onSuccess, so a failed command leaves the card showing the old state. For example, a
     * closed area tapped once sends true, and after success isSwitchOpen becomes true and the card
     * is redrawn.
     */
    @Override
    public void setSwitch(AreaBeanWrapper areaBeanWrapper, boolean open) {

        IResultCallback switchCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Error code "40000" gets the fixed area-control-failed message. Any other error
                // shows the server text, and only when that text is not empty.
                if(TextUtils.equals("40000", code)){
                    ToastUtil.shortToast(context, R.string.lighting_area_control_fail);
                }else if (!TextUtils.isEmpty(error)){
                    ToastUtil.showToast(context, error);
                }
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setSwitchOpen(open);
                if (areaInfoItemView != null) {
                    areaInfoItemView.setData(areaBeanWrapper);
                }
            }
        };
        // Type 2 areas go through setSwitchByClound. This is the same type that gets the
        // area_none_belong title and the verify button elsewhere in this class. All other areas
        // use the module's setSwitch.
        if (areaBeanWrapper.getAreaBean() != null && areaBeanWrapper.getAreaBean().getType() == 2) {
            lightingDataModule.setSwitchByClound(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), areaBeanWrapper, open, switchCallback);
        } else {
            lightingDataModule.setSwitch(
                    TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(),
                    areaBeanWrapper, open, switchCallback
            );
        }
    }

    /**
     * Sends the brightness and, only when that succeeds, also moves the area to white light mode
     * if it is not already in it. The wrapper records the new mode only after the second call
     * succeeds. Errors from both calls are ignored without any message.
     */
    @Override
    public void setAreaBrightness(AreaBeanWrapper areaBeanWrapper, int value) {
        lightingDataModule.setBrightness(
                TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(),
                areaBeanWrapper, value, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                        if (areaBeanWrapper.getAreaDpMode() != AreaDpMode.MODE_WHITE_LIGHT) {
                            lightingDataModule.setAreaDpMode(
                                    areaBeanWrapper,
                                    AreaDpMode.MODE_WHITE_LIGHT,
                                    new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            areaBeanWrapper.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Opens the set-area screen for the chosen devices with REQUEST_CODE_SET_AREA, so the return
     * lands in onActivityResult and reloads the list.
     */
    private OnVerifyAreaListener verifyAreaListener = new OnVerifyAreaListener() {
        @Override
        public void onVerifyArea(List<DeviceBean> deviceBeans) {
            SetDevicesAreaActivity.jump(context, deviceBeans, REQUEST_CODE_SET_AREA);
        }
    };

    // 当前所在区域
    private SimpleAreaBean selectedAreaBean;

    private IProjectDeviceListView projectDeviceListView;

    private int areaType;
    /**
     * Area id taken from the bundle. It is used to resolve the fixed area, to build the area
     * instance that polls group tasks, and to filter onDeviceNumberChanged. toggleSelectedArea
     * does not change it.
     */
    private long currentAreaId;
    private List<SimpleAreaBean> areaBeanLevels;
    /**
     * Set by onLabelClick. While it is non-null, onDeviceNumberChanged skips the automatic
     * refresh, so the filtered list is not replaced.
     */
    private Label selectedLabel;
    /**
     * Read from the bundle. When true, a full build selects the illegal-device label instead of
     * selectedLabel.
     */
    private boolean errorSeleted;

    /**
     * Starts with a level-1 area bean that has no id, which checkAreaBeanExists treats as the
     * whole project and loads without fetching any area data. The data module gets this
     * presenter's handler, and its messages are handled in handleMessage.
     */
    public ProjectDeviceListPresenter(Context context, IProjectDeviceListView projectDeviceListView) {
        this.context = context;
        selectedAreaBean = new SimpleAreaBean();
        selectedAreaBean.setLevel(1);
        this.projectDeviceListView = projectDeviceListView;
        lightingDataModule = new LightingDataModule(context, mHandler, PageType.TYPE_DEVICE_LIST);
        clientListShownWidget = DeviceListWidgetTool.generateDeviceListNormalView(context);
        AreaManager.getInstance().registerDeviceInStatusListener(this);
    }

    /**
     * Used only when the area card is first created. A change after the first build has no effect
     * on a card that already exists.
     */
    private int cardStyle = 0;

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    /**
     * Marks the list as changed and forces the widget to reload. It then re-runs the area check
     * for the current selection. The empty name keeps the dropdown title as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_SET_AREA) {
            deviceChanged = true;
            clientListShownWidget.setNeedReload(true);
            toggleSelectedArea(selectedAreaBean, "");
        }
    }

    @Override
    public void backToHomePage() {
        if (deviceChanged) {
            TuyaSdk.getEventBus().post(new DeviceListChangedEvent());
        }
    }

    /**
     * Top-level areas, loaded in initData as the sub-areas of id 0. Stays null until setBundle
     * receives a non-null bundle.
     */
    @Override
    public List<SimpleAreaBean> getAreaBeanLeves() {
        return areaBeanLevels;
    }

    public void setBundle(Bundle bundle) {
        initData(bundle);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * With a null bundle nothing is loaded and the list stays empty. Missing keys fall back to the
     * whole project, area id 0 and no error label; cardStyle reads as 0 because its read has no
     * default.
     */
    private void initData(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        areaType = bundle.getInt("areaType", AREA_TYPE_ALL);
        currentAreaId = bundle.getLong("areaId", 0);
        cardStyle = bundle.getInt("cardStyle");
        errorSeleted = bundle.getBoolean("errorSeleted", false);

        areaBeanLevels = lightingDataModule.getSubAreasById(0);

        // In whole-project mode, selectedAreaBean stays as the constructor's level-1 bean and only
        // the dropdown title is set.
        if (areaType == AREA_TYPE_ALL) {
            projectDeviceListView.setDropDownTitle(context.getString(R.string.config_nearby_device_all));
        } else {
            // A fixed area that is not cached yet needs the area levels first. The return after
            // the request stops the device load from running before the levels arrive. The success
            // callback then repeats the title and load steps itself.
            selectedAreaBean = lightingDataModule.getSimpleAreaBeanById(currentAreaId);
            if (selectedAreaBean == null) {
                ProgressUtils.showLoadingViewFullPage(context);
                lightingDataModule.requestAreaLevels(new IAreaLevelsRequestListener() {
                    @Override
                    public void onSuccess(List<SimpleAreaBean> list) {
                        ProgressUtils.hideLoadingViewFullPage();
                        selectedAreaBean = lightingDataModule.getSimpleAreaBeanById(currentAreaId);
                        // Type 2 areas get the area_none_belong title instead of their own name,
                        // both here and in the cached branch below.
                        if (selectedAreaBean.getType() == 2) {
                            projectDeviceListView.setTitleText(context.getString(R.string.area_none_belong));
                        } else {
                            projectDeviceListView.setTitleText(selectedAreaBean.getName());
                        }
                        getDeviceListAsync();
                        lightingDataModule.getCurrentHomeBean();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ProgressUtils.hideLoadingViewFullPage();
                        ToastUtil.showToast(context, errorMsg);
                    }
                });
                return;
            } else {
                if (selectedAreaBean.getType() == 2) {
                    projectDeviceListView.setTitleText(context.getString(R.string.area_none_belong));
                } else {
                    projectDeviceListView.setTitleText(selectedAreaBean.getName());
                }

            }
        }
        getDeviceListAsync();
        lightingDataModule.getCurrentHomeBean();
    }

    /**
     * Has two modes. When a page is given, as on the label-click path, it only clears that page
     * and the widget cache, drops the label choice, and loads the new devices into the page.
     * Without a page it sets up the whole widget: area, first page, data, label, area card,
     * listeners, and finally the view.
     */
    private void buildContentLayout(List<DeviceBean> deviceBeanList, final AreaBean areaBean,
                                    ClientListPage page, String category, Label selectedLabel) {
        LogUtil.d(TAG, "buildContentLayout");
        if (null != page) {
            clientListShownWidget.clearDevListInPage(page);
            clientListShownWidget.clearCacheDevices();
            clientListShownWidget.chooseLabel(null);
            clientListShownWidget.loadMoreData(page, category, deviceBeanList, selectedLabel, true);
            return;
        }

        clientListShownWidget.setAreaBean(areaBean);
        clientListShownWidget.setPagePosition(0);
        clientListShownWidget.updateDevData(deviceBeanList, selectedLabel);
        if (errorSeleted) {
            clientListShownWidget.chooseIllegal();
        } else {
            clientListShownWidget.chooseLabel(selectedLabel);
        }
        // Built once per full build and captured by the long-click listener below, so a long press
        // acts on the area of the latest build.
        final AreaBeanWrapper areaBeanWrapper = lightingDataModule.convertAreaBean2Wrapper(areaBean);
        if (areaType == AREA_TYPE_FIXED) {
            if (areaBean.getType() != 2) {
                if (areaInfoItemView == null) {
                    areaInfoItemView = new AreaInfoItemView(context, cardStyle);
                    areaInfoItemView.setListener(listener);
                    clientListShownWidget.setCategoryControlView(areaInfoItemView);
                }
                areaInfoItemView.setData(areaBeanWrapper);
                lightingDataModule.setGroupAreaBean(areaBean);
                // The dialog opens only when the area has at least one client and at least one
                // lighting client. The listener returns false on every path, so the long press is
                // never consumed.
                areaInfoItemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
                            return false;
                        }
                        if (areaBeanWrapper.getAreaBean().getClientCount() <= 0 || areaBeanWrapper.getAreaBean().getLightingClientCount() <= 0) {
                            return false;
                        }
                        AreaDpControlDialog areaDpControlDialog = new AreaDpControlDialog(context, areaBeanWrapper);
                        areaDpControlDialog.showDialog();
                        return false;
                    }
                });
            } else {
                // For a type 2 area there is no control card; the verify button appears and the
                // un-area label is hidden.
                clientListShownWidget.showVerifyBtn();
                clientListShownWidget.hideUnAreaLabel();
            }
        }
        View view = clientListShownWidget.getView(context);
        clientListShownWidget.setOnVerifyAreaListener(verifyAreaListener);
        // After the user confirms, the device is added back to the group of its own area id. On
        // success the result of the task is polled until the server's deadline. For example,
        // expiredSeconds 30 gives a deadline 30000 ms from now, and multiplying by 1000L keeps
        // that arithmetic in long.
        clientListShownWidget.setOnDevErrorIconClick(new OnErrorDevListener() {
            @Override
            public void onDevErrorIconClick(final IClientUiBean bean, final ResultCallback callback) {

                FamilyDialogUtils.showConfirmAndCancelDialog(context, "", context.getResources().getString(R.string.lighting_device_list_device_master_group_lost_tip),
                        context.getResources().getString(R.string.ty_confirm), context.getResources().getString(R.string.ty_cancel), new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object o) {
                                ProgressUtils.showLoadingViewFullPage(context);
                                // The loading view is shown before this check. Beans that are not
                                // ClientDevUIBean only close the dialog.
                                if (!(bean instanceof ClientDevUIBean)) {
                                    return true;
                                }
                                ClientDevUIBean clientDevUIBean = (ClientDevUIBean) bean;
                                final long deviceAreaId = clientDevUIBean.getDeviceBean().getAreaId();
                                TuyaLightingKitSDK.getInstance().getDeviceManager().saveDeviceToGroup(bean.getDevId(), deviceAreaId, new Business.ResultListener<SaveDeviceToGroupResp>() {
                                    @Override
                                    public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp result, String fbId) {
                                        ProgressUtils.hideLoadingViewFullPage();
                                        ToastUtil.showToast(context, bizResponse.getErrorMsg());
                                    }

                                    @Override
                                    public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp result, String fbId) {
                                        getTaskResultAsync(System.currentTimeMillis() + result.getExpiredSeconds() * 1000L, result.getTaskId(), deviceAreaId, bean, callback);
                                    }
                                });
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                return true;
                            }
                        });
            }
        });
        projectDeviceListView.setContentLayout(view);
        clientListShownWidget.setOnLoadMoreListener(this);
        clientListShownWidget.setOnLabelClickListener(this);
    }

    /**
     * Polls the add-to-group task every second, starting at once, on its own single-thread
     * scheduler. If the device is in the success list, its cached bean is marked joined (status
     * 1), the group join is fired, the caller's callback gets the bean, and polling stops. If it
     * is in the failed list, a failure dialog is shown and polling stops. A request error also
     * stops polling. Otherwise, including a null result, polling goes on until the deadline.
     */
    private void getTaskResultAsync(final long expiredTime, final String taskId, final long deviceAreaId,
                                    final IClientUiBean bean, final ResultCallback callback) {
        final ScheduledExecutorService service =
                new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r);
                    }
                });
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The tick that first finds the deadline passed shuts down the scheduler but still
                // sends this query. Its response then hides the loading view through the
                // isShutdown check below.
                if (expiredTime <= System.currentTimeMillis()) {
                    service.shutdownNow();
                }
                // The task is queried through the area instance of currentAreaId, not through
                // deviceAreaId.
                TuyaLightingKitSDK.getInstance().newAreaInstance(currentAreaId).getAddGroupResult(taskId, new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(DeviceTaskResultBean result) {
                        if (result == null) {
                            ToastUtil.showToast(context, "TaskResult is null,Please try again");
                        } else {
                            List<DeviceTaskResultBean.TaskResultBean> taskResultBeans = result.getSuccess();
                            if (taskResultBeans != null && taskResultBeans.size() > 0) {
                                for (DeviceTaskResultBean.TaskResultBean task : taskResultBeans) {
                                    if (TextUtils.equals(task.getDevId(), bean.getDevId())) {
                                        DeviceBean device = TuyaHomeDataManager.getInstance().getDeviceBean(bean.getDevId());
                                        if (device != null) {
                                            device.setMasterGroupJoinStatus(1);
                                        }
                                        lightingDataModule.fireDevGroupJoin(deviceAreaId, new String[]{bean.getDevId()});
                                        callback.onSuccess(bean);
                                        ProgressUtils.hideLoadingViewFullPage();
                                        service.shutdownNow();
                                        break;
                                    }
                                }
                            }
                            if (result.getFailed() != null && result.getFailed().size() > 0) {
                                for (String devId : result.getFailed()) {
                                    if (TextUtils.equals(devId, bean.getDevId())) {
                                        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getResources().getString(R.string.ty_lamp_house_ungroup_fail), "");
                                        service.shutdownNow();
                                        ProgressUtils.hideLoadingViewFullPage();
                                        break;
                                    }
                                }
                            }
                            // This covers the deadline case, where neither list held the device
                            // but the scheduler was already stopped.
                            if (service.isShutdown()) {
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.showToast(context, errorMessage);
                        service.shutdownNow();
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Every reload goes through the area check, so devices are requested only once the needed area
     * data is cached.
     */
    private void getDeviceListAsync() {
        checkAreaBeanExists();
    }

    /**
     * For a level-4 area both its parent and itself must be cached. If the parent is missing, the
     * areas under the parent's parent are fetched. If only the area itself is missing, the areas
     * under its parent are fetched. Level 2 needs only itself. Any other level, including the
     * default level 1, loads directly. After each successful fetch requestFloorsAreaBean calls
     * this again, so the check repeats until the areas are found.
     */
    private void checkAreaBeanExists() {
        if (selectedAreaBean.getLevel() == 4) {
            long parentAreaId = selectedAreaBean.getParentAreaId();
            AreaBean parentAreaBean = lightingDataModule.getAreaBeanById(parentAreaId);
            if (parentAreaBean == null) {
                // The grandparent id is read from the parent's simple bean, because the parent's
                // full AreaBean is the one that is missing.
                requestFloorsAreaBean(lightingDataModule.getSimpleAreaBeanById(selectedAreaBean.getParentAreaId()).getParentAreaId());
            } else {
                AreaBean currentAreaBean = lightingDataModule.getAreaBeanById(selectedAreaBean.getAreaId());
                if (currentAreaBean == null) {
                    requestFloorsAreaBean(selectedAreaBean.getParentAreaId());
                } else {
                    requestDeviceListInCurrentArea(selectedAreaBean.getAreaId());
                }
            }
        } else if (selectedAreaBean.getLevel() == 2) {
            AreaBean currentAreaBean = lightingDataModule.getAreaBeanById(selectedAreaBean.getAreaId());
            if (currentAreaBean == null) {
                requestFloorsAreaBean(selectedAreaBean.getParentAreaId());
            } else {
                requestDeviceListInCurrentArea(selectedAreaBean.getAreaId());
            }
        } else {
            requestDeviceListInCurrentArea(selectedAreaBean.getAreaId());
        }

    }

    /**
     * The areaId argument is not used. The request always uses the selected area's id with
     * category "all", and the null page and label lead to a full build.
     */
    private void requestDeviceListInCurrentArea(long areaId) {
        DeviceListParams deviceListParams = new DeviceListParams();
        deviceListParams.setAreaId(selectedAreaBean.getAreaId());
        deviceListParams.setCategory("all");
        requestDevListByAreaId(deviceListParams, null, "all", null);
    }

    /**
     * The full-page loader covers the request. On success the list is rebuilt from the data
     * module's cached home bean, not from the returned bean, and the loader is hidden after the
     * rebuild.
     */
    private void requestDevListByAreaId(DeviceListParams params, final ClientListPage page, final String category, final Label selectedLabel) {
        ProgressUtils.showLoadingViewFullPage(context);
        lightingDataModule.requestDeviceList(params, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                refreshDevList(page, category, selectedLabel);
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(context, errorMsg);
            }
        });
    }

    /**
     * The log line reads the name from the cached simple bean, so this expects that area's simple
     * bean to be loaded already.
     */
    private void requestFloorsAreaBean(long areaId) {
        SimpleAreaBean simpleAreaBean = lightingDataModule.getSimpleAreaBeanById(areaId);
        L.i(TAG, "requestFloorsAreaBean--areaId:" + areaId + "  name:" + simpleAreaBean.getName());
        ProgressUtils.showLoadingViewFullPage(context);
        lightingDataModule.requestAreaBeanListById(areaId, new IAreaRequestListener() {
            @Override
            public void onSuccess(List<AreaBean> list) {
                // Success only re-runs the check. The loader shown above stays up until the device
                // request that follows hides it.
                checkAreaBeanExists();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(context, errorMsg);
            }
        });
    }

    /**
     * A null area resets to the level-1 whole-project selection. The dropdown title changes only
     * when name is not empty, so calls with "" reload without touching the title.
     */
    @Override
    public void toggleSelectedArea(SimpleAreaBean areaBean, String name) {
        if (areaBean == null) {
            selectedAreaBean = new SimpleAreaBean();
            selectedAreaBean.setLevel(1);
            if (!TextUtils.isEmpty(name)) {
                projectDeviceListView.setDropDownTitle(context.getString(R.string.config_nearby_device_all));
            }
        } else {
            selectedAreaBean = areaBean;
            if (!TextUtils.isEmpty(name)) {
                projectDeviceListView.setDropDownTitle(name);
            }
        }
        getDeviceListAsync();
    }

    public SimpleAreaBean getSelectedAreaBean() {
        return selectedAreaBean;
    }

    /**
     * Pending handler messages are dropped first, so no queued reload runs against the widget and
     * module that are destroyed next. It also undoes the constructor's AreaManager registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (null != clientListShownWidget) {
            clientListShownWidget.onDestroy();
        }
        lightingDataModule.onDestroy();
        AreaManager.getInstance().unRegisterDeviceInStatusListener(this);
        TuyaLightingKitSDK.getInstance().getDeviceManager().removeAllGroupJoinListener();
    }

    /**
     * Category "all" is sent as an empty category. The ILLEGAL label sends tag 1 and
     * MASTER_GROUP_LOST sends tag 2; any other label sends no tag. Paging continues from the
     * page's stored offset key, and the results are applied on the UI thread.
     */
    public void getLoadMore(final ClientListPage page, final String category, final Label chooseLabel) {
        L.i(TAG, "getLoadMore--page.offsetKey:" + page.getOffsetKey() + "category:" + category);
        DeviceListParams params = new DeviceListParams();
        params.setAreaId(selectedAreaBean == null ? 0 : selectedAreaBean.getAreaId());
        params.setCategory(TextUtils.equals(category, "all") ? "" : category);
        if (chooseLabel != null) {
            if (chooseLabel == Label.ILLEGAL) {
                params.setTag(1);
            } else if (chooseLabel == Label.MASTER_GROUP_LOST) {
                params.setTag(2);
            }
        }
        params.setOffsetKey(page.getOffsetKey());
        lightingDataModule.requestDeviceList(params, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(final HomeBean bean) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<DeviceBean> nextPageDeviceBeans = bean.currentAddedDevices;
                        // The offset key is saved before the result is checked, so the next load
                        // continues after this page even when the page is empty.
                        page.setOffsetKey(bean.offsetKey);
                        // The devices of the page go to the widget; the last page, or one with no
                        // devices, is marked as having no more data. loadMoreFinish runs in both
                        // cases and on error.
                        if (null != nextPageDeviceBeans && !nextPageDeviceBeans.isEmpty()) {
                            clientListShownWidget.loadMoreData(page, category, nextPageDeviceBeans, chooseLabel, true);
                        }
                        if (bean.end || null == nextPageDeviceBeans || nextPageDeviceBeans.isEmpty()) {
                            page.noMoreData();
                        }
                        page.loadMoreFinish();
                    }
                });
            }

            @Override
            public void onError(String errorCode, final String errorMsg) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(context, errorMsg);
                        page.loadMoreFinish();
                    }
                });
            }
        });
    }

    /**
     * A full rebuild without a page, so buildContentLayout resets the whole widget with the given
     * label.
     */
    public void refreshDevList(Label selectedLabel) {
        refreshDevList(null, "all", selectedLabel);
    }

    /**
     * Builds from cached data only: the home bean's device list and the AreaBean of the selected
     * id, or 0 when there is no selection. The empty view is shown when the list or the category
     * infos are null or empty. It is also shown when the "all" category reports a total of 0.
     */
    public void refreshDevList(final ClientListPage page, final String category, final Label selectedLabel) {
        long areaId = selectedAreaBean == null ? 0 : selectedAreaBean.getAreaId();
        L.d(TAG, "this:" + this + "  areaId:" + areaId);

        List<DeviceBean> deviceBeanList = lightingDataModule.getCurrentHomeBean().currentAddedDevices;
        AreaBean currentAreaBean = lightingDataModule.getAreaBeanById(areaId);
        List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos = currentAreaBean.getCategoryInfos();
        if (deviceBeanList == null) {
            L.d(TAG, "deviceBeanList is null");
        } else {
            L.d(TAG, "deviceBeanList " + deviceBeanList.size());
        }
        if (categoryInfos == null) {
            L.d(TAG, "categoryInfos is null");
        } else {
            L.d(TAG, "categoryInfos :" + categoryInfos.size() + "  " + currentAreaBean);
        }
        if (deviceBeanList != null && !deviceBeanList.isEmpty() && categoryInfos != null && !categoryInfos.isEmpty()) {
            if (categoryInfos.isEmpty()) {
                projectDeviceListView.showEmptyView();
            } else {
                for (AreaDeviceSummaryBean.CategoryInfo item : categoryInfos) {
                    // For example, ten cached devices with an "all" entry whose totalCount is 0
                    // still show the empty view and skip the build.
                    if ((TextUtils.equals(item.getCategory(), StandardCategoryHelper.Category.ALL.getType()) && item.getTotalCount() == 0)) {
                        projectDeviceListView.showEmptyView();
                        return;
                    }
                }
                projectDeviceListView.hideEmptyView();
                buildContentLayout(deviceBeanList, lightingDataModule.getAreaBeanById(currentAreaBean.getAreaId()), page, category, selectedLabel);

            }
        } else {
            projectDeviceListView.showEmptyView();
        }
    }

    /**
     * Opens the "config_device" route when the data module allows adding. Otherwise it shows a
     * dialog telling the member to contact a manager.
     */
    public void addDevice() {
        if (lightingDataModule.isAddDeviceEnable()) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device"));
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.ty_member_not_operate), context.getString(R.string.ty_contact_manager));
        }
    }

    public void needUpdateArea() {
    }

    @Override
    public void onLoadMore(ClientListPage page, String category, Label chooseLabel) {
        getLoadMore(page, category, chooseLabel);
    }

    /**
     * Remembers the label and builds the same parameters as getLoadMore from the page's current
     * offset key. Passing the page makes buildContentLayout clear that page and load the filtered
     * devices into it.
     */
    @Override
    public void onLabelClick(ClientListPage page, String category, Label label) {
        selectedLabel = label;
        L.i(TAG, "label=" + label);
        DeviceListParams deviceListParams = new DeviceListParams();
        deviceListParams.setOffsetKey(page.getOffsetKey());
        deviceListParams.setAreaId(selectedAreaBean == null ? 0 : selectedAreaBean.getAreaId());
        deviceListParams.setCategory(TextUtils.equals(category, "all") ? "" : category);
        if (label != null) {
            if (label == Label.ILLEGAL) {
                deviceListParams.setTag(1);
            } else if (label == Label.MASTER_GROUP_LOST) {
                deviceListParams.setTag(2);
            }
        }
        requestDevListByAreaId(deviceListParams, page, category, label);
    }

    /**
     * Codes 11 and 13 reload through the area check and mark the list changed. 12 reloads without
     * marking it. 21 and 22 rebuild from the cache with no label and mark the list changed. 23
     * reloads only when msg.obj equals the selected area id; the Long is unboxed for that compare,
     * so values are compared. 10 redraws the card from the group area bean. Every code returns
     * true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage:" + msg.what);
        switch (msg.what) {
            case 11:
                getDeviceListAsync();
                deviceChanged = true;
                break;
            case 12:
                getDeviceListAsync();
                break;
            case 13:
                getDeviceListAsync();
                deviceChanged = true;
                break;
            case 21:
                refreshDevList(null);
                deviceChanged = true;
                break;
            case 22:
                refreshDevList(null);
                deviceChanged = true;
                break;
            case 23:
                Long areaId = (Long) msg.obj;
                if (areaId == selectedAreaBean.getAreaId()) {
                    getDeviceListAsync();
                }
                break;
            case 10:
                areaInfoItemView.setData(lightingDataModule.getGroupAreaBean());
                break;
            default:
                super.handleMessage(msg);
                break;
        }
        return true;
    }

    @Override
    public void onDeviceInAreaStatus(AreaBean newAreaBean, AreaBean oldAreaBean) {
    }

    /**
     * Refreshes only for the bundle's area id and only when no label filter is active. The refresh
     * itself reads selectedAreaBean, which may differ after toggleSelectedArea.
     */
    @Override
    public void onDeviceNumberChanged(String devId, long areaId) {
        if (areaId != currentAreaId || selectedLabel != null) {
            return;
        }
        L.d(TAG, "onDeviceNumberChanged areaId:" + areaId + " selectedLabel:" + selectedLabel);
        refreshDevList(null);
    }


    /**
     * Reads from the data module's cache only and does not fetch, so the result can be null for an
     * area that has not been loaded.
     */
    @Override
    public AreaBean getAreaBeanById(long areaId) {
        return lightingDataModule.getAreaBeanById(areaId);
    }
}
