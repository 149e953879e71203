/*
 * Presents a family/home service as a project API for a lighting SDK. Project shifts,
 * current-project queries and admin checks go to the family service found through
 * MicroServiceManager, while control-mode saves, project creation and permission reads go through
 * a ProjectBusiness request object. Family events are relayed one-for-one to project observers
 * held in copy-on-write lists, so listeners can be added or removed while a dispatch is running.
 * Requests for the current project are queued and answered together once a home-detail fetch
 * finishes, whether it succeeds or fails. One shared instance is created on first use, and
 * onDestroy unregisters it from the family service and drops it so the next getInstance builds a
 * new one.
 */
package com.tuya.smart.lighting.sdk.project;

import com.tuya.sdk.device.presenter.TuyaHomeDataManager;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.IControlModeChangeObserver;
import com.tuya.smart.lighting.sdk.api.IProjectManager;
import com.tuya.smart.lighting.sdk.api.OnCurrentProjectGetter;
import com.tuya.smart.lighting.sdk.api.OnProjectChangeObserver;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.business.ProjectBusiness;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements IProjectManager by relaying to the family service and to ProjectBusiness, and keeps
 * its own observer lists and pending-getter queue.
 */
public final class ProjectManager implements IProjectManager {
    private static ProjectManager sProjectManager = null;

    /**
     * Creates the instance on the first call, which runs the constructor's service lookup and
     * observer registration; later calls return the same object until onDestroy clears it.
     */
    public static ProjectManager getInstance() {
        if (sProjectManager == null) {
            sProjectManager = new ProjectManager();
        }
        return sProjectManager;
    }

    private ProjectBusiness projectBusiness;

    /**
     * 家庭变更监听器
     */
    private OnFamilyChangeExObserver mFamilyChangeExObserver = new OnFamilyChangeExObserver() {

        @Override
        public void onNotifyNoneFamily() {
            // Each family callback becomes the project callback with the same arguments, sent to
            // every registered project observer in registration order.
            for (OnProjectChangeObserver onFamilyChangeObserver : mOnProjectChangeObserverList) {
                onFamilyChangeObserver.onNotifyNoneProject();
            }
        }

        @Override
        public void onCurrentFamilyRemoved(long removedFamilyId, String newCurrentFamilyName, boolean aloneNotify) {
            for (OnProjectChangeObserver onFamilyChangeObserver : mOnProjectChangeObserverList) {
                onFamilyChangeObserver.onCurrentProjectRemoved(removedFamilyId, newCurrentFamilyName, aloneNotify);
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String newFamilyName) {
            for (OnProjectChangeObserver onFamilyChangeObserver : mOnProjectChangeObserverList) {
                onFamilyChangeObserver.onCurrentProjectNameChanged(newFamilyName);
            }
        }

        @Override
        public void onFamilyShift(long newFamilyId, String newFamilyName) {
            for (OnProjectChangeObserver onFamilyChangeObserver : mOnProjectChangeObserverList) {
                onFamilyChangeObserver.onProjectShift(newFamilyId, newFamilyName);
            }
        }
    };

    /**
     * 当前家庭获取器
     */
    private OnCurrentFamilyGetter mOnCurrentFamilyGetter = new OnCurrentFamilyGetter() {

        // Uses the reported id and name, not the fetched HomeBean, as the answer, and only sends
        // them once the home-detail fetch completes; success and error deliver the same values.
        @Override
        public void onCurrentFamilyInfoGet(final long currentFamilyId, final String currentFamilyName) {
            mAbsFamilyService.getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    for (OnCurrentProjectGetter onCurrentFamilyGetter : mProjectGetterCache) {
                        onCurrentFamilyGetter.onCurrentFamilyInfoGet(currentFamilyId, currentFamilyName);
                    }
                    // Emptying the queue after delivery means a getter is answered only once, and
                    // a later request has to queue itself again.
                    mProjectGetterCache.clear();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    for (OnCurrentProjectGetter onCurrentFamilyGetter : mProjectGetterCache) {
                        onCurrentFamilyGetter.onCurrentFamilyInfoGet(currentFamilyId, currentFamilyName);
                    }
                    mProjectGetterCache.clear();
                }
            }, false);
            // Withdraws the pending current-family request once its answer has arrived; the queued
            // project getters are answered from the home-detail callback above instead.
            mAbsFamilyService.cancelRequestCurrentFamilyInfo(mOnCurrentFamilyGetter);
        }

    };

    /**
     * 家庭服务
     */
    private AbsFamilyService mAbsFamilyService;

    /**
     * Getters waiting for the current project; requestCurrentProjectInfo fills this queue and each
     * home-detail completion empties it.
     */
    private List<OnCurrentProjectGetter> mProjectGetterCache = new CopyOnWriteArrayList<>();

    /**
     * All field initialisers, including mOnProjectChangeObserverList declared below, run before
     * this body, so a family event delivered during registration finds the relay list ready.
     */
    private ProjectManager() {
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Registration happens as soon as the service is found, so family events reach this
        // instance from construction until onDestroy unregisters it.
        mAbsFamilyService.registerFamilyShiftObserver(mFamilyChangeExObserver);
        projectBusiness = new ProjectBusiness();
        controlModeChangeObservers = new CopyOnWriteArrayList<>();
    }

    /**
     * Project observers fed by the family relay and by the onCreateProject and onNotifyNone
     * methods.
     */
    private List<OnProjectChangeObserver> mOnProjectChangeObserverList = new CopyOnWriteArrayList<>();

    /**
     * 注册family变更监听器
     */
    @Override
    public void registerProjectShiftObserver(OnProjectChangeObserver onProjectChangeObserver) {
        // A listener that is already present is not added again, so each one receives each event
        // once.
        if (!mOnProjectChangeObserverList.contains(onProjectChangeObserver)) {
            mOnProjectChangeObserverList.add(onProjectChangeObserver);
        }
    }

    /**
     * 取消注册监听器
     */
    @Override
    public void unRegisterProjectShiftObserver(OnProjectChangeObserver onFamilyChangeObserver) {
        // Removing a listener that was never registered changes nothing.
        if (mOnProjectChangeObserverList.contains(onFamilyChangeObserver)) {
            mOnProjectChangeObserverList.remove(onFamilyChangeObserver);
        }
    }

    /**
     * 切换当前家庭
     */
    @Override
    public void shiftCurrentProject(long projectId, String curName) {
        // No observer is notified directly here; project observers only hear of a shift through
        // the relay's onFamilyShift.
        mAbsFamilyService.shiftCurrentFamily(projectId, curName);
    }

    /**
     * Observers told about a saved control mode; assigned in the constructor, and emptied by
     * onDestroy.
     */
    private CopyOnWriteArrayList<IControlModeChangeObserver> controlModeChangeObservers;

    @Override
    public void registerControlModeChangeObserver(IControlModeChangeObserver controlModeChangeObserver) {
        if (!controlModeChangeObservers.contains(controlModeChangeObserver)) {
            controlModeChangeObservers.add(controlModeChangeObserver);
        }
    }

    @Override
    public void unregisterControlModeChangeObserver(IControlModeChangeObserver controlModeChangeObserver) {
        if (controlModeChangeObservers.contains(controlModeChangeObserver)) {
            controlModeChangeObservers.remove(controlModeChangeObserver);
        }
    }

    /**
     * 通知工程组创建成功
     *
     * @param projectId 工程id
     */
    @Override
    public void onCreateProject(long projectId) {
        // Returning early on an empty list just skips the loop; the result is the same as
        // iterating nothing.
        if (mOnProjectChangeObserverList.isEmpty()) {
            return;
        }
        for (OnProjectChangeObserver callback : mOnProjectChangeObserverList) {
            callback.onCreateProject(projectId);
        }
    }

    /**
     * 通知工程没有楼栋
     *
     * @param projectId 工程id
     */
    @Override
    public void onNotifyNoneBuildings(long projectId) {
        if (mOnProjectChangeObserverList.isEmpty()) {
            return;
        }
        for (OnProjectChangeObserver callback : mOnProjectChangeObserverList) {
            callback.onNotifyNoneBuildings(projectId);
        }
    }

    /**
     * 通知父区域下面没有子区域
     *
     * @param projectId  工程id
     * @param nAreaId 父区域id
     */
    @Override
    public void onNotifyNoneSubAreas(long projectId, long nAreaId) {
        if (mOnProjectChangeObserverList.isEmpty()) {
            return;
        }
        for (OnProjectChangeObserver callback : mOnProjectChangeObserverList) {
            callback.onNotifyNoneSubAreas(projectId, nAreaId);
        }
    }

    /**
     * 请求当前家庭信息
     */
    @Override
    public void requestCurrentProjectInfo(OnCurrentProjectGetter onCurrentProjectGetter) {
        // If two calls come before an answer, both getters wait in the queue and the first
        // completed home-detail fetch answers both.
        mProjectGetterCache.add(onCurrentProjectGetter);
        mAbsFamilyService.requestCurrentFamilyInfo(mOnCurrentFamilyGetter);
    }

    @Override
    public long getCurrentProjectId() {
        // The id comes straight from the family service; isUserInCurrentProjectAdmin treats 0 as
        // no current project.
        return mAbsFamilyService.getCurrentHomeId();
    }

    @Override
    public String getCurrentProjectName() {
        return mAbsFamilyService.getCurrentHomeName();
    }

    @Override
    public boolean isUserInCurrentProjectAdmin() {
        // Starting at 0 means a missing service gives the same result as having no current home:
        // false.
        long curFamilyId = 0;
        if (mAbsFamilyService != null) {
            curFamilyId = mAbsFamilyService.getCurrentHomeId();
        }
        if (curFamilyId == 0) {
            return false;
        }
        // The cached bean is looked up twice, and a home missing from the cache counts as not
        // admin.
        return TuyaHomeDataManager.getInstance().getHomeBean(curFamilyId) != null
                && TuyaHomeDataManager.getInstance().getHomeBean(curFamilyId).isAdmin();
    }

    @Override
    public void saveControlModel(long projectId, ControlModeEnum controlModeEnum, IResultCallback resultListener) {
        // On success the cached home gets the new mode first and observers hear second, so an
        // observer that reads the cache sees the saved value; the caller's listener is called
        // last.
        projectBusiness.controlModeSave(projectId, controlModeEnum, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultListener != null) {
                    // The server's error code and message are passed on unchanged, and a null
                    // listener means the failure is dropped.
                    resultListener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {

                HomeBean homeBean = TuyaHomeCache.getInstance().getHome(projectId);
                homeBean.setControlMode(controlModeEnum.type);

                for (IControlModeChangeObserver observer:controlModeChangeObservers){
                    observer.onNotifyControlMode(projectId,controlModeEnum.type);
                }

                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }
        });
    }

    @Override
    public void saveControlModel(ControlModeEnum controlModeEnum, IResultCallback resultListener) {
        // Needs a service and a positive current home id; otherwise no request is sent and the
        // listener gets an empty code with this fixed message, even when only the id is missing.
        if(mAbsFamilyService!=null&&mAbsFamilyService.getCurrentHomeId()>0){
            final long homeId = mAbsFamilyService.getCurrentHomeId();
            projectBusiness.controlModeSave(homeId, controlModeEnum, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    if (resultListener != null) {
                        resultListener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {

                    // The home id is taken when the request is sent. The cache update and the
                    // notifications go to that home.
                    HomeBean homeBean = TuyaHomeCache.getInstance().getHome(homeId);
                    // A home that is not cached is skipped, but observers and the listener are
                    // still told the save succeeded.
                    if (homeBean != null) {
                        homeBean.setControlMode(controlModeEnum.type);
                    }

                    for (IControlModeChangeObserver observer:controlModeChangeObservers){
                        observer.onNotifyControlMode(homeId,controlModeEnum.type);
                    }

                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                }
            });
        }else if (resultListener != null) {
            resultListener.onError("", "mAbsFamilyService = null");
        }
    }

    @Override
    public void createProject(String name, double lon, double lat, String geoName, String leaderName,
                              String leaderMobile, String approvalAreasJson, ITuyaDataCallback resultListener) {
        // The literal 1 is sent as the source, and the same value is written back to the returned
        // bean on success.
        projectBusiness.createProject(name, lon, lat, geoName, leaderName, leaderMobile, 1,
                approvalAreasJson, new Business.ResultListener<HomeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, HomeBean bizResult, String apiName) {
                        resultListener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, HomeBean bizResult, String apiName) {
                        // The server's bean is overwritten with the values the caller sent, so the
                        // cache and the listener both get what was entered.
                        bizResult.setName(name);
                        bizResult.setLat(lat);
                        bizResult.setLon(lon);
                        bizResult.setGeoName(geoName);
                        bizResult.setLeaderName(leaderName);
                        bizResult.setSource(1);
                        bizResult.setLeaderMobile(leaderMobile);
                        // The bean is cached before the listener runs, so code in onSuccess can
                        // already look the new project up.
                        TuyaHomeRelationCacheManager.getInstance().putHomeBean(bizResult);
                        resultListener.onSuccess(bizResult);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(mFamilyChangeExObserver);
        }
        sProjectManager = null;
        controlModeChangeObservers.clear();
    }

    @Override
    public void requestPermission(ITuyaResultCallback<UserPermissionData> callback) {
        // The permission data is passed through as received; with a null callback both outcomes
        // are ignored.
        projectBusiness.getUserPermissions(new Business.ResultListener<UserPermissionData>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, UserPermissionData bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserPermissionData bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

}
