/*
 * Loads and controls the current project's home tab through a chain of callbacks. getPermission
 * stores permission codes, then loadCurrentProject asks which project is current. refreshHomePage
 * refreshes that project, and loadAreas builds areaList and the counts; only after that are
 * loadFavorites and loadEnergy started. The constructor registers the presenter as a project
 * observer, as a homepage service listener and on the event bus, and most of those callbacks
 * simply re-run refreshHomePage. onDestroy unregisters the project observer and the event bus
 * subscription. Switch and brightness results are written into the area wrapper before the list is
 * redrawn.
 */
package com.tuya.smart.lighting.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.activity.AreaControlListActivity;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.homepage.base.module.IPermissionsBack;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.IProjectManager;
import com.tuya.smart.lighting.sdk.api.OnProjectChangeObserver;
import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.business.TuyaLightingBusiness;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.service.LightingHomepageServiceImpl;
import com.tuya.smart.lighting.view.IHomepageControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home tab's logic: loads the current project's top-level areas with their device summary,
 * favourites and energy, controls an area's lights, and opens the pages the home tab leads to.
 */
public class HomepageFragmentPresenter extends BasePresenter implements OnProjectChangeObserver, HomepageServiceListener {
    private final Activity activity;
    private final IHomepageControlView view;
    private final LightingDataModule lightingDataModule;
    /**
     * Owned by this presenter and released in onDestroy.
     */
    private final TuyaLightingBusiness lightingBusiness = new TuyaLightingBusiness();
    /** The one list the area adapter holds: refreshed in place. */
    private final List<AreaBeanWrapper> areaList = new ArrayList<>();

    public HomepageFragmentPresenter(Activity activity, IHomepageControlView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        lightingDataModule = new LightingDataModule(activity, mHandler, PageType.TYPE_HOMEPAGE);
        // Registered inside the constructor, so project events can arrive as soon as the presenter
        // exists.
        projectManager().registerProjectShiftObserver(this);
        // The listener is attached only when the found service is a LightingHomepageServiceImpl; a
        // null or different service leaves the homepage callbacks below uncalled.
        AbsHomepageService homepageService = MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (homepageService instanceof LightingHomepageServiceImpl) {
            ((LightingHomepageServiceImpl) homepageService).setHomepageServiceListener(this);
        }
        // The isRegistered check keeps a second registration of the same presenter from happening.
        if (!TuyaSdk.getEventBus().isRegistered(this)) {
            TuyaSdk.getEventBus().register(this);
        }
    }

    /**
     * Both accessors go back to the kit singleton on every call rather than caching a manager.
     */
    private static IProjectManager projectManager() {
        return TuyaLightingKitSDK.getInstance().getProjectManager();
    }

    private static IAreaManager areaManager() {
        return TuyaLightingKitSDK.getInstance().getAreaManager();
    }

    /** Asks the cloud for the user's permission codes, then loads the current project. */
    public void getPermission(final IPermissionsBack permissionsBack) {
        // Both outcomes go on to loadCurrentProject, so a permission failure still loads the
        // project, just without storing new codes; the listener is told only on success.
        projectManager().requestPermission(new ITuyaResultCallback<UserPermissionData>() {
            @Override
            public void onSuccess(UserPermissionData result) {
                // A null result stores null permissions.
                IdentityCacheManager.getInstance().setPermissions(result == null ? null : result.getPermissions());
                if (permissionsBack != null) {
                    permissionsBack.getPermissionSuccess();
                }
                loadCurrentProject();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loadCurrentProject();
            }
        });
    }

    private void loadCurrentProject() {
        projectManager().requestCurrentProjectInfo((homeId, homeName) -> {
            // With no current project, the chain stops at the empty view.
            if (homeId == IProjectManager.NONE_PROJECT_ID) {
                view.showEmptyProjectView(true);
                return;
            }
            view.showEmptyProjectView(false);
            view.setProjectName(homeName);
            refreshHomePage();
        });
    }

    /** Reloads the project, its areas with their summary, the favourites and the energy. */
    public void refreshHomePage() {
        // Read once and captured, so the area, favourite and energy requests that follow all use
        // this same project id.
        final long projectId = projectManager().getCurrentProjectId();
        if (projectId == IProjectManager.NONE_PROJECT_ID) {
            view.showEmptyProjectView(true);
            return;
        }
        areaManager().refreshHomePage(projectId, new ResultCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                view.showEmptyProjectView(false);
                // A null HomeBean keeps the shown name and passes a null control mode on.
                if (homeBean != null) {
                    view.setProjectName(homeBean.getName());
                }
                loadAreas(projectId, homeBean == null ? null : homeBean.getControlMode());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The areas already shown are kept; only the indicator stops and the message is
                // shown.
                view.stopRefresh();
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    private void loadAreas(final long projectId, final String controlMode) {
        // The counts come from getAreaBeanList(0), which is read after this summary request
        // succeeds.
        areaManager().getAreaDeviceSummary(-1, projectId, new ITuyaAreaDeviceSummaryCallback() {
            @Override
            public void onSuccess(List<AreaDeviceSummaryBean> summaries) {
                List<AreaBean> areas = areaManager().getAreaBeanList(0);
                // Refilled in place so the adapter holding this list sees the change.
                areaList.clear();
                int areaCount = 0;
                List<String> devices = new ArrayList<>();
                List<String> abnormal = new ArrayList<>();
                for (AreaBean areaBean : areas) {
                    areaList.add(lightingDataModule.convertAreaBean2Wrapper(areaBean));
                    // Type 2 areas appear in the list but not in the count: areas of types 1, 1
                    // and 2 give three cards and a count of 2.
                    if (areaBean.getType() != 2) {
                        areaCount++;
                    }
                    // Device ids are merged without duplicates: an area with [a, b] and one with
                    // [b, c] give a total of 3.
                    addAll(devices, areaBean.getClientDevList());
                    addAll(abnormal, areaBean.getErrorClientDevList());
                }
                view.setControlMode(controlMode);
                view.showAreaList(areaList, controlMode);
                view.setAreaCount(areaCount);
                view.setTotalDeviceCount(devices.size());
                view.setAbnormalDeviceCount(abnormal.size());
                // The indicator stops before favourites and energy are requested, so it does not
                // wait for them.
                view.stopRefresh();
                loadFavorites(projectId);
                loadEnergy(projectId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.stopRefresh();
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * Adds each id not already present and keeps the order of first appearance; a null list adds
     * nothing.
     */
    private static void addAll(List<String> into, List<String> ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            if (!into.contains(id)) {
                into.add(id);
            }
        }
    }

    private void loadFavorites(long projectId) {
        areaManager().requestCollectionAreaList(projectId, new IAreaRequestListener() {
            @Override
            public void onSuccess(List<AreaBean> list) {
                view.showFavorList(list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the view receives null, so it must treat null as having no
                // favourites.
                view.showFavorList(null);
            }
        });
    }

    private void loadEnergy(long projectId) {
        lightingBusiness.getProjectEnergy(projectId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // Formatted with two decimals and Locale.US, so the separator is a dot in any
                // locale: 7 gives "7.00" and 3.14159 gives "3.14". fastjson's getDoubleValue
                // returns 0 for a missing key, which shows "0.00".
                view.setEnergyConsume(String.format(Locale.US, "%.2f", result.getDoubleValue("total")));
            }
        });
    }

    /**
     * Unlike on the area page, every successful switch here redraws the whole list.
     */
    public void setSwitch(final AreaBeanWrapper areaBeanWrapper, final boolean open) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Error code "40000" shows the fixed failure string; otherwise the non-empty
                // server message is shown.
                if (TextUtils.equals("40000", code)) {
                    ToastUtil.shortToast(activity, R.string.lighting_area_control_fail);
                } else if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(activity, error);
                }
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setSwitchOpen(open);
                view.notifyDataChanged();
            }
        };
        long projectId = projectManager().getCurrentProjectId();
        // Type 2 areas are switched through setSwitchByClound and all others through setSwitch.
        if (areaBeanWrapper.getAreaBean().getType() == 2) {
            lightingDataModule.setSwitchByClound(projectId, areaBeanWrapper, open, callback);
        } else {
            lightingDataModule.setSwitch(projectId, areaBeanWrapper, open, callback);
        }
    }

    public void setAreaBrightness(final AreaBeanWrapper areaBeanWrapper, final int brightness) {
        lightingDataModule.setBrightness(projectManager().getCurrentProjectId(), areaBeanWrapper, brightness, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                // The brightness is stored first. If the mode is not white light, a second request
                // sets it, and the wrapper's mode changes only when that request succeeds. The
                // list redraws without waiting for it, so the new mode shows at a later redraw.
                areaBeanWrapper.setBrightness(brightness);
                if (areaBeanWrapper.getAreaDpMode() != AreaDpMode.MODE_WHITE_LIGHT) {
                    lightingDataModule.setAreaDpMode(areaBeanWrapper, AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                            areaBeanWrapper.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                        }
                    });
                }
                view.notifyDataChanged();
            }
        });
    }

    /** Adding devices needs the DEVICE_ADD permission. */
    public void configDevices() {
        if (lightingDataModule.isAddDeviceEnable()) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"));
        } else {
            ToastUtil.showToast(activity, R.string.lighting_no_permission);
        }
    }

    public void switchProject() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_manage"));
    }

    public void gotoAreaListPage() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "area_manage"));
    }

    public void gotoAreaPageById(AreaBeanWrapper areaBeanWrapper) {
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaBeanWrapper.getAreaBean().getAreaId());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "area_manage", bundle));
    }

    public void gotoFloorListInGroundPage(AreaBeanWrapper areaBeanWrapper) {
        // Unwraps the bean and delegates to the overload below.
        gotoFloorListInGroundPage(areaBeanWrapper.getAreaBean());
    }

    /** Opens the area's page with its sub-areas and devices. */
    public void gotoFloorListInGroundPage(AreaBean areaBean) {
        AreaControlListActivity.jump(activity, areaBean.getAreaId(), true);
    }

    /** Long press on a card: the area's device list. */
    public void showBottomDialog(boolean toggle, AreaBeanWrapper areaBeanWrapper) {
        // Opens that area's own device list (areaType 1, not filtered to abnormal devices),
        // whatever the value of toggle.
        gotoAreaDeviceListPage(false, false, areaBeanWrapper.getAreaBean());
    }

    /**
     * The project's device list: all devices, or those of one area; {@code error} opens it on the
     * abnormal devices.
     */
    public void gotoAreaDeviceListPage(boolean all, boolean error, AreaBean areaBean) {
        Bundle bundle = new Bundle();
        // areaType is 0 when all is set or the area is null, otherwise 1; a null area also sends
        // id 0.
        bundle.putInt("areaType", all || areaBean == null ? 0 : 1);
        bundle.putLong("areaId", areaBean == null ? 0 : areaBean.getAreaId());
        bundle.putBoolean("errorSeleted", error);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "page_project_device_list", bundle));
    }

    public void gotoLightingChart() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "lighting_energy"));
    }

    /**
     * A DeviceListChangedEvent from the event bus triggers a full reload.
     */
    public void onEvent(DeviceListChangedEvent event) {
        refreshHomePage();
    }

    @Override
    public void onProjectShift(long homeId, String homeName) {
        // The new name is shown immediately, before the reload finishes.
        view.setProjectName(homeName);
        refreshHomePage();
    }

    @Override
    public void onCurrentProjectNameChanged(String projectName) {
        view.setProjectName(projectName);
    }

    @Override
    public void onCurrentProjectRemoved(long homeId, String projectName, boolean isCurrent) {
        // Removing any project, current or not, reloads the tab; refreshHomePage shows the empty
        // view if no project remains.
        refreshHomePage();
    }

    @Override
    public void onNotifyNoneBuildings(long projectId) {
        // Only the empty-buildings view is shown; no reload is started.
        view.showEmptyBuildingsView(true);
    }

    @Override
    public void onNotifyNoneSubAreas(long projectId, long areaId) {
    }

    @Override
    public void onCreateProject(long projectId) {
        refreshHomePage();
    }

    @Override
    public void onNotifyNoneProject() {
        view.showEmptyProjectView(true);
    }

    @Override
    public void onRoomRelationChanged() {
        refreshHomePage();
    }

    @Override
    public void onCreateFamilySuccess() {
        refreshHomePage();
    }

    @Override
    public void onFamilyDevsChanged() {
        refreshHomePage();
    }

    @Override
    public void onNetChangedUpdateCache() {
        refreshHomePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here so the singleton manager no longer calls this presenter.
        projectManager().unRegisterProjectShiftObserver(this);
        if (TuyaSdk.getEventBus().isRegistered(this)) {
            TuyaSdk.getEventBus().unregister(this);
        }
        lightingDataModule.onDestroy();
        // The data module and the business object are released last.
        lightingBusiness.onDestroy();
    }
}
