/*
 * Acts as the single entry point for lighting-area work: it sends area requests to the backend
 * through AreaBusiness, TuyaLightingBusiness, HomeBatchBusiness and LightingBusiness. On success
 * it writes the results into three in-memory stores before answering the caller. TuyaAreaCache
 * holds full AreaBean objects keyed by area id, TuyaAreaRelationManager holds the SimpleAreaBean
 * tree per home and parent, and TuyaHomeRelationCacheManager links areas to homes and parent
 * areas. Create, remove, info, setting and device-move events are then pushed to registered
 * observer lists. Methods without a home id fall back to the current home reported by
 * AbsFamilyService. onDestroy tears the whole arrangement down and drops the singleton so that a
 * later getInstance starts fresh.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaHomeDataManager;
import com.tuya.sdk.home.business.AreaBusiness;
import com.tuya.sdk.home.business.HomeBatchBusiness;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.HomeBatchData;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.lighting.sdk.business.TuyaLightingBusiness;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.interior.bean.DpTransferBean;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaDpCache;
import com.tuya.smart.lighting.sdk.presenter.TuyaAreaRelationManager;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingArea;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingDeviceQuery;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingLocalConnectManager;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AreaManager implements IAreaManager {
    /**
     * The observer lists are CopyOnWriteArrayList, so each notification loop walks a snapshot. An
     * observer that unregisters itself inside a callback therefore causes no
     * ConcurrentModificationException.
     */
    private List<OnAreaChangeObserver> areaChangeObservers = new CopyOnWriteArrayList<>();
    private List<OnAreaSettingChangeObserver> areaSettingChangedObservers = new CopyOnWriteArrayList<>();
    private List<DeviceAreaObserver> deviceAreaObservers = new CopyOnWriteArrayList<>();
    private ITuyaHome iTuyaHome;
    private static AreaManager sAreaManager = null;
    /**
     * Resolved once, when the singleton is built. It supplies the current home id for the
     * one-argument overloads and for many success handlers. refreshHomePage,
     * requestSubAreaBeanListById and requestSimpleAreaBeanById treat a null service or a home id
     * of 0 as "no home" and report an error without sending a request.
     */
    private AbsFamilyService mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService.class.getName());
    private LightingBusiness mLightingBusiness = new LightingBusiness();
    private AreaBusiness mAreaBusiness = new AreaBusiness();
    private HomeCacheModel homeCacheModel = new HomeCacheModel(MicroContext.getApplication());
    private static final String homeTopicSuffix = "m/ug/";
    private HomeBatchBusiness homeBatchBusiness = new HomeBatchBusiness();
    private ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    /**
     * Holds the TuyaLightingArea instances added through addTuyaArea, so that destroyArea can call
     * onDestroy on each of them when the manager is torn down.
     */
    private CopyOnWriteArrayList<TuyaLightingArea> areaList;
    private static final String TAG = "AreaManager";
    /**
     * Owns the area-status and device-online listener lists that the register/unregister methods
     * below delegate to. It is destroyed in onDestroy.
     */
    private TuyaAreaStatusMonitor mTuyaAreaStatusMonitor = new TuyaAreaStatusMonitor();
    private TuyaLightingBusiness mTuyaLightingBusiness;

    /**
     * Calling TuyaLightingLocalConnectManager.getInstance() and discarding the result only makes
     * sure that singleton exists alongside this one; onDestroy later calls onDestroy on it.
     */
    private AreaManager() {
        TuyaLightingLocalConnectManager.getInstance();
        areaList = new CopyOnWriteArrayList<>();
        mTuyaLightingBusiness = new TuyaLightingBusiness();
    }

    /**
     * Builds the manager lazily on first use. onDestroy resets sAreaManager to null, so the next
     * call creates a new instance with empty observer and area lists.
     */
    public static AreaManager getInstance() {
        if (sAreaManager == null) {
            sAreaManager = new AreaManager();
        }
        return sAreaManager;
    }

    /**
     * Scans every area in TuyaAreaCache in order and returns the first one whose type equals the
     * requested type. It returns null when the cache is empty or has no such area.
     */
    private AreaBean getAreaBeanByType(AreaType type) {
        List<AreaBean> mAreaList = TuyaAreaCache.getInstance().getAll();
        for (AreaBean areaBean : mAreaList) {
            if (areaBean.getAreaType().equals(type)) {
                return areaBean;
            }
        }
        return null;
    }

    public TuyaAreaStatusMonitor getStatusMonitor() {
        return mTuyaAreaStatusMonitor;
    }

    /**
     * True only when a cached area of type UN_SUBAREA exists and its id matches. With an empty
     * cache the answer is always false.
     */
    @Override
    public boolean isUnsetAreaInCurrentProject(long id) {
        AreaBean unAreaBean = getAreaBeanByType(AreaType.UN_SUBAREA);
        return unAreaBean != null && unAreaBean.getAreaId() == id;
    }

    /**
     * Same rule as isUnsetAreaInCurrentProject, but for the area of type ALL.
     */
    @Override
    public boolean isAllAreaInCurrentProject(long id) {
        AreaBean allAreaBean = getAreaBeanByType(AreaType.ALL);
        return allAreaBean != null && allAreaBean.getAreaId() == id;
    }

    /**
     * Answers from TuyaAreaCache only. getAreaBeanById, by contrast, reads
     * TuyaHomeRelationCacheManager, and the two stores need not hold the same objects.
     */
    @Override
    public AreaBean foundAreaBeanById(long areaId) {
        AreaBean areaBean;
        areaBean = TuyaAreaCache.getInstance().get(areaId);
        return areaBean;

    }

    private void updateAreaBeanCount(List<DeviceBean> deviceBeans, AreaBean areaBean) {
        List<String> allCount = new ArrayList<>();
        List<String> offlineCount = new ArrayList<>();
        List<String> lightingCount = new ArrayList<>();
        if (deviceBeans != null) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (!allCount.contains(deviceBean.getDevId())) {
                    allCount.add(deviceBean.getDevId());
                }
                // 离线设备数
                if (!deviceBean.getIsOnline() && !offlineCount.contains(deviceBean.getDevId())) {
                    offlineCount.add(deviceBean.getDevId());
                }
                // 筛选灯类/zm/设备的数量
                if (deviceBean.getParentCategory() != null && deviceBean.getParentCategory().equals("zm")) {
                    if (!lightingCount.contains(deviceBean.getDevId())) {
                        lightingCount.add(deviceBean.getDevId());
                    }
                }
            }
        }
        areaBean.setClientDevList(allCount);
        areaBean.setErrorClientDevList(offlineCount);
        areaBean.setLightingClientDevList(lightingCount);
    }

    private void updateAreaBeanToCache(long projectId, AreaBean areaBean) {

    }

    @Override
    public void requestAreaList(final IAreaRequestListener listener) {
        L.d("AreaManager", "requestAreaList ");

    }

    /**
     * Null is ignored, but there is no duplicate check here. An observer registered twice receives
     * each create, remove and info event twice.
     */
    @Override
    public void registAreaChangeObserver(OnAreaChangeObserver observer) {
        if (observer == null) {
            return;
        }
        areaChangeObservers.add(observer);
    }

    /**
     * Calls every area observer synchronously, in registration order, on the caller's thread.
     */
    @Override
    public void onNotifyCreateArea(long homeId, long parentId, long areaId) {
        for (OnAreaChangeObserver observer : areaChangeObservers) {
            observer.onCreateArea(homeId, parentId, areaId);
        }
    }

    @Override
    public void onNotifyRemoveArea(long homeId, long parentId, long areaId) {
        for (OnAreaChangeObserver observer : areaChangeObservers) {
            observer.onRemoveArea(homeId, parentId, areaId);
        }
    }

    /**
     * List.remove drops only the first occurrence, so an observer that was added twice needs two
     * unregister calls.
     */
    @Override
    public void unregistAreaChangeObserver(OnAreaChangeObserver observer) {
        if (areaChangeObservers.contains(observer)) {
            areaChangeObservers.remove(observer);
        }
    }

    /**
     * Unlike area-change observers, setting observers are deduplicated, so registering the same
     * one twice has no extra effect.
     */
    @Override
    public void registAreaSettingChangeObserver(OnAreaSettingChangeObserver observer) {
        if (!areaSettingChangedObservers.contains(observer)) {
            areaSettingChangedObservers.add(observer);
        }
    }

    @Override
    public void unregistAreaSettingChangeObserver(OnAreaSettingChangeObserver observer) {
        if (observer != null && areaSettingChangedObservers.contains(observer)) {
            areaSettingChangedObservers.remove(observer);
        }
    }

    @Override
    public void requestAreaList(long areaId, IAreaRequestListener listener) {
        TuyaLightingDeviceQuery.getInstance().queryDevInfo(TuyaAreaCache.getInstance().getAll());
    }

    /**
     * Uses the current home id. A missing family service or a home id of 0 ends at once with error
     * code "HOMEID_NOT_EXIST" and an empty message.
     */
    @Override
    public void refreshHomePage(ResultCallback listener) {
        if (mAbsFamilyService == null || mAbsFamilyService.getCurrentHomeId() == 0) {
            listener.onError("HOMEID_NOT_EXIST", "");
            return;
        }
        refreshHomePage(mAbsFamilyService.getCurrentHomeId(), listener);
    }

    /**
     * Loads the home's areas and level tree in one batch request. The result is stored in
     * TuyaAreaCache and TuyaAreaRelationManager, the listener receives the cached HomeBean, and
     * the dp-transfer table load is then started.
     */
    @Override
    public void refreshHomePage(long homeId, ResultCallback listener) {
        homeBatchBusiness.refreshHomePage(homeId, new TuyaGetHomeListCallback<HomeBatchData>() {
            @Override
            public void onSuccess(HomeBatchData data) {
                IHomeCacheManager homeCacheManager = TuyaHomeRelationCacheManager.getInstance();

                L.d(TAG, "refreshHomePage");
                TuyaAreaCache.getInstance().put(data.getAreaBeans());
                if (data.getHomeBean() != null) {
                    // Parent id 0 stands for the home's top level, the same convention
                    // requestCreateArea and getUnsignedAreaId use, so the level list is stored as
                    // the root of this home's tree.
                    TuyaAreaRelationManager.getInstance().put(data.getHomeBean().getHomeId(), 0, data.getAreaLevels());
                    // The HomeBean handed to the listener is read from the home relation cache,
                    // not taken from the response, so it is null whenever that cache has no entry
                    // for the home.
                    HomeBean home = homeCacheManager.getHomeBean(data.getHomeBean().getHomeId());
                    listener.onSuccess(home);
                }else {
                    L.e(TAG,"data.getHomeBean() is null");
                    listener.onSuccess(null);
                }
                // Runs after the listener has already been answered, in both branches. The
                // dp-transfer table may therefore still be loading when the caller continues, and
                // a failure of that request is only logged.
                getDpTransferData();

            }

            @Override
            public void onFailure(String code, String error) {
                listener.onError(code, error);
            }
        });
    }

    /**
     * Runs in two chained requests. The first fetches the children of areaId, caches them and
     * links each one to its parent. The second fetches the device summary, which
     * DataUtils.updateAreaBean writes into the cached beans. Only after that does the listener
     * receive the areas. If the summary request fails, the listener gets an error even though the
     * child areas are already cached.
     */
    @Override
    public void requestSubAreaBeanListById(final long areaId, final IAreaRequestListener listener) {
        if (mAbsFamilyService == null || mAbsFamilyService.getCurrentHomeId() == 0) {
            listener.onError(null, "Can not get current homeId");
            return;
        }

        mAreaBusiness.getAreaBeanById(mAbsFamilyService.getCurrentHomeId(), areaId, new Business.ResultListener<ArrayList<AreaBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                L.d(TAG, "requestSubAreaBeanListById");
                TuyaAreaCache.getInstance().put(bizResult);
                for (AreaBean areaBean : bizResult) {
                    // An areaId of 0 means the request was for the home's top level, so children
                    // are attached to the home; otherwise they are attached under the parent area.
                    if(areaId == 0){
                        TuyaHomeRelationCacheManager.getInstance().addAreaBeanToHome(mAbsFamilyService.getCurrentHomeId(), areaBean.getAreaId());
                    } else {
                        TuyaHomeRelationCacheManager.getInstance().addAreaBeanToArea(areaId,areaBean);
                    }
                }
                // The current home id is passed as the gid argument of the summary request.
                getAreaDeviceSummary(areaId, mAbsFamilyService.getCurrentHomeId(), new ITuyaAreaDeviceSummaryCallback() {
                    @Override
                    public void onSuccess(List<AreaDeviceSummaryBean> bean) {
                        // Each returned id is looked up again in TuyaAreaCache, so the caller gets
                        // the entries the summary step updated. Ids the cache no longer holds are
                        // left out, so the list can be shorter than bizResult.
                        List<AreaBean> list = new ArrayList<>();
                        for (AreaBean areaBean : bizResult) {
                            AreaBean newArea = TuyaAreaCache.getInstance().get(areaBean.getAreaId());
                            if(newArea!=null){
                                list.add(newArea);
                            }
                        }
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        listener.onError(errorCode, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Falls back to the current home id. The error path uses an empty string as its error code.
     */
    @Override
    public void requestSimpleAreaBeanById(long areaId, final ITuyaDataCallback callback) {
        if (mAbsFamilyService == null || mAbsFamilyService.getCurrentHomeId() == 0) {
            callback.onError("", "Can not get current homeId");
            return;
        }
        requestSimpleAreaBeanById(mAbsFamilyService.getCurrentHomeId(),areaId,callback);
    }

    /**
     * A straight pass-through: the SimpleAreaBean from the server goes to the callback and no
     * cache is touched.
     */
    @Override
    public void requestSimpleAreaBeanById(long homeId, long areaId, ITuyaDataCallback callback) {
        mAreaBusiness.getSimpleAreaBeanById(homeId, areaId, new Business.ResultListener<SimpleAreaBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        });
    }

    /**
     * Fetches every area level of the current home. It stores the list as the root (parent 0) of
     * TuyaAreaRelationManager before handing the same list to the listener.
     */
    @Override
    public void requestAreaLevels(long areaId, final IAreaLevelsRequestListener listener) {
        mAreaBusiness.getAllAreaLevels(mAbsFamilyService.getCurrentHomeId(), new Business.ResultListener<ArrayList<SimpleAreaBean>>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SimpleAreaBean> bizResult, String apiName) {
                listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SimpleAreaBean> bizResult, String apiName) {
                TuyaAreaRelationManager.getInstance().put(mAbsFamilyService.getCurrentHomeId(),0,bizResult);
                listener.onSuccess(bizResult);
            }
        });
    }

    /**
     * Passes the collection list straight to the listener without caching it.
     */
    @Override
    public void requestCollectionAreaList(long projectId, final IAreaRequestListener listener) {
        mAreaBusiness.getAllCollectionList(projectId, new Business.ResultListener<ArrayList<AreaBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                listener.onSuccess(bizResult);
            }
        });
    }

    private void getCacheData(IAreaRequestListener listener) {
        if (iTuyaDevicePlugin != null) {
            HomeBean homeBean = iTuyaDevicePlugin.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
            if (homeBean.getGwBeans() != null) {
                TuyaLightingLocalConnectManager.getInstance().connect(homeBean.getGwBeans());
            }
        }
    }

    private void queryAreaDevData(final IAreaRequestListener listener) {
        getAreaDeviceSummary(-1, mAbsFamilyService.getCurrentHomeId(), new ITuyaAreaDeviceSummaryCallback() {
            @Override
            public void onSuccess(List<AreaDeviceSummaryBean> bean) {
                List<AreaBean> list = TuyaAreaCache.getInstance().getAll();
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "errmsg:" + errorMsg);
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * These four methods only forward to TuyaAreaStatusMonitor, which keeps its own listener
     * lists.
     */
    @Override
    public void registerAreaLightingStatusListener(IAreaStatusChangedListener listener) {
        mTuyaAreaStatusMonitor.addAreaStatusListener(listener);
    }

    @Override
    public void unRegisterAreaLightingStatusListener(IAreaStatusChangedListener listener) {
        mTuyaAreaStatusMonitor.removeAreaStatusListener(listener);
    }

    @Override
    public void registerDeviceInStatusListener(IAreaDeviceStatusListener listener) {
        mTuyaAreaStatusMonitor.addAreaDeviceOnlineStatusListener(listener);
    }

    @Override
    public void unRegisterDeviceInStatusListener(IAreaDeviceStatusListener listener) {
        mTuyaAreaStatusMonitor.removeAreaDeviceOnlineStatusListener(listener);
    }

    /**
     * Null observers are rejected and duplicates are skipped, so each observer is notified at most
     * once per device move.
     */
    @Override
    public void registerDeviceAreaObserver(DeviceAreaObserver observer) {
        if (observer != null && !deviceAreaObservers.contains(observer)) {
            deviceAreaObservers.add(observer);
        }
    }

    @Override
    public void unregisterDeviceAreaObserver(DeviceAreaObserver observer) {
        if (observer != null && deviceAreaObservers.contains(observer)) {
            deviceAreaObservers.remove(observer);
        }
    }

    /**
     * Answers from TuyaHomeRelationCacheManager for the current home without any network request.
     */
    @Override
    public List<AreaBean> getAreaBeanList(long areaId) {
        IHomeCacheManager homeCacheManager = TuyaHomeRelationCacheManager.getInstance();
        return homeCacheManager.getUnderLevelAreaBeanList(mAbsFamilyService.getCurrentHomeId(), areaId);
    }

    @Override
    public void getAreaDetailById(long projectId, long areaId, final ITuyaDataCallback listener) {
        // The fixed arguments passed to getHomeDetailInfo are forwarded as they stand; whatever
        // HomeBean or error comes back is relayed unchanged.
        homeCacheModel.getHomeDetailInfo(projectId, areaId, "", 20, "", new TuyaGetHomeListCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                listener.onSuccess(homeBean);
            }

            @Override
            public void onFailure(String code, String error) {
                listener.onError(code, error);
            }
        });
    }

    /**
     * Returns whatever TuyaAreaCache holds at the moment, as filled by refreshHomePage,
     * requestSubAreaBeanListById and requestCreateArea.
     */
    @Override
    public List<AreaBean> getAreaBeanList() {
        return TuyaAreaCache.getInstance().getAll();
    }

    /**
     * After the server creates the area, all three caches are updated before the callback runs.
     * Observers are notified only after the caller's callback has returned, so they see the new
     * area already cached.
     */
    @Override
    public void requestCreateArea(final long homeId, final long parentAreaId, String name, String address, final ITuyaDataCallback callback) {
        mAreaBusiness.createArea(homeId, name, address, parentAreaId, new Business.ResultListener<AreaBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AreaBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final AreaBean bizResult, String apiName) {
                // A parentAreaId of 0 attaches the new area directly to the home; any other value
                // nests it under that parent.
                if(parentAreaId==0){
                    TuyaHomeRelationCacheManager.getInstance().addAreaBeanToHome(homeId,bizResult);
                } else {
                    TuyaHomeRelationCacheManager.getInstance().addAreaBeanToArea(parentAreaId,bizResult);
                }
                // The relation tree stores a SimpleAreaBean built from the new AreaBean by
                // DataUtils, so it is separate from the full bean that goes into TuyaAreaCache.
                TuyaAreaRelationManager.getInstance().put(homeId, parentAreaId, DataUtils.toSimpleAreaBean(bizResult));
                TuyaAreaCache.getInstance().put(bizResult.getAreaId(), bizResult);
                callback.onSuccess(bizResult);
                onNotifyCreateArea(homeId, parentAreaId, bizResult.getAreaId());
            }
        });
    }

    /**
     * After the server deletes the area, its devices are moved to the home's fallback area and
     * observers are told of the removal. The area is then purged from all three caches before the
     * callback runs.
     */
    @Override
    public void removeArea(final long homeId, final long areaId, final IResultCallback callback) {
        mAreaBusiness.deleteArea(homeId, areaId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Returns -1 when the home's top level has no entry of the matching type, in which
                // case each device of the removed area gets area id -1.
                long unsignedAreaId = getUnsignedAreaId(homeId);
                // The device list comes from TuyaHomeDataManager's copy of the area, not from
                // TuyaAreaCache.
                AreaBean areaBean = TuyaHomeDataManager.getInstance().getAreaBean(areaId);
                if (areaBean != null && areaBean.getDeviceList() != null) {
                    for (DeviceBean deviceBean : areaBean.getDeviceList()){
                        if(deviceBean!=null){
                            deviceBean.setAreaId(unsignedAreaId);
                        }
                    }
                }
                // The parent id must be read before TuyaAreaRelationManager.remove runs below.
                // After that, the lookup would find nothing and observers would never hear of the
                // removal. An area unknown to the relation tree is removed without any
                // notification.
                SimpleAreaBean currentAreaBean = getSimpleAreaBeanById(homeId, areaId);
                if(currentAreaBean!=null){
                    long parentAreaId = getSimpleAreaBeanById(homeId, areaId).getParentAreaId();
                    onNotifyRemoveArea(homeId, parentAreaId, areaId);
                }
                TuyaAreaCache.getInstance().remove(areaId);
                TuyaHomeRelationCacheManager.getInstance().removeArea(areaId);
                TuyaAreaRelationManager.getInstance().remove(homeId, areaId);
                callback.onSuccess();
            }
        });
    }

    /**
     * After the server accepts the change, the new name and address are written in place into the
     * relation-tree entry and the cached AreaBean, wherever those exist, and then observers are
     * notified.
     */
    @Override
    public void updateArea(final long homeId, final long areaId, final String name, final String address, final IResultCallback callback) {
        mAreaBusiness.updateArea(homeId, areaId, name, address, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                SimpleAreaBean simpleAreaBean = TuyaAreaRelationManager.getInstance().get(mAbsFamilyService.getCurrentHomeId(), areaId);
                if(simpleAreaBean!=null){
                    simpleAreaBean.setName(name);
                    simpleAreaBean.setAddress(address);
                }
                AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
                if(areaBean !=null){
                    areaBean.setName(name);
                    areaBean.setAddress(address);
                }
                // The AreaBean passed to observers is the cached one, so it is null when
                // TuyaAreaCache does not hold this area.
                onAreaInfoChange(homeId,areaId,areaBean);
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onAreaInfoChange(long homeId, long areaId, AreaBean areaBean) {
        if(areaChangeObservers!=null){
            for(OnAreaChangeObserver observer:areaChangeObservers){
                observer.onAreaInfoChanged(homeId,areaId,areaBean);
            }
        }
    }

    /**
     * On success, DataUtils.updateAreaBean applies the summaries to the cached areas before the
     * callback fires. Callers such as requestSubAreaBeanListById therefore read already-updated
     * beans. The callback may be null, in which case only the cache update happens.
     */
    @Override
    public void getAreaDeviceSummary(final long areaId, final long gid, final ITuyaAreaDeviceSummaryCallback callback) {
        mTuyaLightingBusiness.getAreaDeviceSummary(areaId, gid, new Business.ResultListener<ArrayList<AreaDeviceSummaryBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaDeviceSummaryBean> bizResult, String apiName) {
                if(callback!=null){
                    callback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaDeviceSummaryBean> bizResult, String apiName) {
                DataUtils.updateAreaBean(bizResult);
                if(callback!=null){
                    callback.onSuccess(bizResult);
                }
            }
        });

    }

    /**
     * Stores the result under the key "dp_transfer_table" in TuyaAreaDpCache. On failure the error
     * is only logged and the cache is not written.
     */
    private void getDpTransferData(){
        mTuyaLightingBusiness.querySchemaTransferInfo(new Business.ResultListener<DpTransferBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DpTransferBean bizResult, String apiName) {
                L.e(TAG,"getDpTransferData failed:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DpTransferBean bizResult, String apiName) {
                TuyaAreaDpCache.getInstance().put("dp_transfer_table",bizResult);
            }
        });
    }

    /**
     * Scans the home's top-level list (parent 0) and returns the id of the first entry whose type
     * is 2, or -1 if the list is missing or has no such entry. Example: top-level entries A (type
     * 1, id 10) and B (type 2, id 11) give 11.
     */
    private long getUnsignedAreaId(long homeId) {
        List<SimpleAreaBean> list = TuyaAreaRelationManager.getInstance().getUnderLevelAreaList(homeId, 0);
        if (list == null) {
            return -1;
        }
        for (SimpleAreaBean simpleAreaBean : list) {
            if (simpleAreaBean != null && simpleAreaBean.getType() == 2) {
                return simpleAreaBean.getAreaId();
            }
        }
        return -1;
    }

    /**
     * Duplicates are detected through contains, that is through equals, so one area is destroyed
     * only once in destroyArea.
     */
    public void addTuyaArea(TuyaLightingArea tuyaLightingArea) {
        if (!areaList.contains(tuyaLightingArea)) {
            areaList.add(tuyaLightingArea);
        }
    }

    /**
     * sAreaManager is cleared first, so a getInstance call made during or after teardown builds a
     * new manager. The observer lists stay on this discarded instance, while collaborators, the
     * status monitor, the local connection manager and the registered areas are shut down in turn.
     */
    @Override
    public void onDestroy() {
        sAreaManager = null;
        TuyaDevListCacheManager.getInstance().onDestroy();

        if (iTuyaHome != null) {
            iTuyaHome.onDestroy();
        }
        iTuyaHome = null;

        mLightingBusiness.onDestroy();

        mTuyaAreaStatusMonitor.onDestroy();
        TuyaLightingLocalConnectManager.getInstance().onDestroy();

        destroyArea();
    }

    /**
     * Reads TuyaHomeRelationCacheManager, not TuyaAreaCache. clearDeviceBeanInOldArea relies on
     * this lookup to find a device's old area.
     */
    @Override
    public AreaBean getAreaBeanById(long areaId) {
        IHomeCacheManager homeCacheManager = TuyaHomeRelationCacheManager.getInstance();
        return homeCacheManager.getAreaBeanByAreaId(areaId);
    }

    /**
     * Reads the current home's subtree from TuyaAreaRelationManager without any network request.
     */
    @Override
    public List<SimpleAreaBean> getAllChildrenAreas(long parentAreaId) {
        return TuyaAreaRelationManager.getInstance().getUnderLevelAreaList(mAbsFamilyService.getCurrentHomeId(), parentAreaId);
    }

    @Override
    public List<SimpleAreaBean> getAllChildrenAreas(long homeId, long parentAreaId) {
        return TuyaAreaRelationManager.getInstance().getUnderLevelAreaList(homeId, parentAreaId);
    }

    /**
     * removeArea uses this relation-tree lookup to learn an area's parent before the entry is
     * removed.
     */
    @Override
    public SimpleAreaBean getSimpleAreaBeanById(long homeId, long areaId) {
        return TuyaAreaRelationManager.getInstance().get(homeId, areaId);
    }

    @Override
    public SimpleAreaBean getSimpleAreaBeanById(long areaId) {
        return TuyaAreaRelationManager.getInstance().get(mAbsFamilyService.getCurrentHomeId(), areaId);
    }

    /**
     * For each observer, only the first field that is not -1 is reported, checked in the order
     * brightness, quick switch, collection. Example: brightness -1, quick switch 1, collection 0
     * triggers only onAreaQuickSwitchStatusChanged(areaId, 1), and the collection value is not
     * delivered.
     */
    @Override
    public void onAreaSettingChange(AreaSetting areaSetting){
        if(areaSetting!=null&&areaSettingChangedObservers.size()>0){
            for(OnAreaSettingChangeObserver observer:areaSettingChangedObservers){
                if(areaSetting.getCurrentBrightness()!=-1){
                    observer.onAreaCurrentBrightnessChanged(areaSetting.getAreaId(),areaSetting.getCurrentBrightness());
                }else if(areaSetting.getQuickSwitchStatus()!=-1){
                    observer.onAreaQuickSwitchStatusChanged(areaSetting.getAreaId(),areaSetting.getQuickSwitchStatus());
                }else if(areaSetting.getCollectionStatus()!=-1){
                    observer.onAreaCollectionStatusChanged(areaSetting.getAreaId(),areaSetting.getCollectionStatus());
                }
            }
        }
    }

    /**
     * Forwards to LightingBusiness with the current home id, and the listener receives the raw
     * server result.
     */
    @Override
    public void putDevicesInNoneArea(List devIds, Business.ResultListener listener) {
        mLightingBusiness.putDevicesInNoneArea(mAbsFamilyService.getCurrentHomeId(), devIds, listener);
    }

    /**
     * Calls onDestroy on each registered area and then empties the list, so areas added afterwards
     * start from an empty list.
     */
    private void destroyArea() {
        if (areaList == null || areaList.size() == 0) {
            return;
        }
        for (TuyaLightingArea tuyaLightingArea : areaList) {
            if (tuyaLightingArea == null) {
                return;
            }
            tuyaLightingArea.onDestroy();
        }
        areaList.clear();
    }

    /**
     * After the server accepts, both statuses are written as given into the relation-tree entry
     * and the cached AreaBean. This overload does not notify the setting observers.
     */
    @Override
    public void changeAreaSettings(long projectId, final long areaId, final int collectionStatus, final int quickSwitchStatus, final Business.ResultListener listener) {
        mAreaBusiness.changeAreaSetting(projectId, areaId, collectionStatus, quickSwitchStatus, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                SimpleAreaBean simpleAreaBean = TuyaAreaRelationManager.getInstance().get(mAbsFamilyService.getCurrentHomeId(), areaId);
                if(simpleAreaBean!=null){
                    simpleAreaBean.setCollectionStatus(collectionStatus);
                    simpleAreaBean.setQuickSwitchStatus(quickSwitchStatus);
                }
                AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
                if(areaBean !=null){
                    areaBean.setCollectionStatus(collectionStatus);
                    areaBean.setQuickSwitchStatus(quickSwitchStatus);
                }
                listener.onSuccess(bizResponse, bizResult, apiName);
            }
        });
    }

    /**
     * Unlike the integer overload, fields equal to -1 mean "unchanged" here and are skipped when
     * patching the two caches. After the caches are patched, setting observers are notified with
     * the request's AreaSetting, and only then does the listener run.
     */
    @Override
    public void changeAreaSettings(long projectId, final AreaSetting areaSetting, final Business.ResultListener listener) {
        mAreaBusiness.changeAreaSetting(projectId,areaSetting, new Business.ResultListener<AreaSetting>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AreaSetting bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AreaSetting bizResult, String apiName) {
                SimpleAreaBean simpleAreaBean = TuyaAreaRelationManager.getInstance().get(mAbsFamilyService.getCurrentHomeId(), areaSetting.getAreaId());
                if(simpleAreaBean!=null){
                    if(areaSetting.getCollectionStatus()!=-1){
                        simpleAreaBean.setCollectionStatus(areaSetting.getCollectionStatus());
                    }
                    if(areaSetting.getQuickSwitchStatus() != -1){
                        simpleAreaBean.setQuickSwitchStatus(areaSetting.getQuickSwitchStatus());
                    }
                }
                AreaBean areaBean = TuyaAreaCache.getInstance().get(areaSetting.getAreaId());
                if(areaBean !=null){
                    if(areaSetting.getCollectionStatus()!=-1){
                        areaBean.setCollectionStatus(areaSetting.getCollectionStatus());
                    }
                    if(areaSetting.getQuickSwitchStatus() != -1){
                        areaBean.setQuickSwitchStatus(areaSetting.getQuickSwitchStatus());
                    }
                }
                if(areaSetting.getCurrentBrightness()!=-1){
                    // Whether brightness is applied depends on the request, but the value written
                    // comes from the AreaSetting the server returned.
                    setChildrenAreaBrightnessMax(areaSetting.getAreaId(),bizResult.getCurrentBrightness());
                }
                onAreaSettingChange(areaSetting);
                listener.onSuccess(bizResponse, bizResult, apiName);

            }

        });
    }

    /**
     * Sets the area's brightness in both the relation tree and TuyaAreaCache. It then lowers any
     * direct child whose brightness is above the new value, leaving deeper descendants untouched.
     * Example: set to 60 with children at 80 and 40, and the children end at 60 and 40.
     */
    private void setChildrenAreaBrightnessMax(long areaId,int brightness){
        SimpleAreaBean simpleAreaBean = TuyaAreaRelationManager.getInstance().get(mAbsFamilyService.getCurrentHomeId(), areaId);
        AreaBean areaBean = TuyaAreaCache.getInstance().get(areaId);
        if(simpleAreaBean!=null){
            simpleAreaBean.setCurrentBrightness(brightness);
            if(simpleAreaBean.getAreas()!=null&&simpleAreaBean.getAreas().size()>0){
                for(SimpleAreaBean child:simpleAreaBean.getAreas()){
                    if(child.getCurrentBrightness()>brightness){
                        child.setCurrentBrightness(brightness);
                    }
                }
            }
        }
        if(areaBean !=null){
            areaBean.setCurrentBrightness(brightness);
            if(areaBean.getAreas()!=null&&areaBean.getAreas().size()>0){
                for(AreaBean child:areaBean.getAreas()){
                    if(child.getCurrentBrightness()>brightness){
                        child.setCurrentBrightness(brightness);
                    }
                }
            }
        }
    }

    /**
     * Returns at once when no device-area observer is registered, and in that case the cached
     * device records are not updated either. For each device, the old area link must be cleared
     * before updateDeviceInfo overwrites the device's area id. clearDeviceBeanInOldArea finds the
     * old area through that id, so reversing the order would search the new area.
     */
    @Override
    public void onDeviceAreaChanged(List<String> devIds, String areaName, long areaId) {
        if(deviceAreaObservers.isEmpty()||devIds==null||devIds.isEmpty()){
            return;
        }
        for(String devId:devIds){
            // A device missing from TuyaDevListCacheManager yields null, which each helper below
            // ignores.
            DeviceBean deviceBean = TuyaDevListCacheManager.getInstance().getDev(devId);
            clearDeviceBeanInOldArea(deviceBean);
            updateDeviceInfo(deviceBean,areaId,areaName);
            addDeviceBeanToNewArea(deviceBean,areaId);
        }
        for(DeviceAreaObserver observer:deviceAreaObservers){
            observer.onDeviceAreaChanged(devIds,areaName,areaId);
        }

    }

    private void addDeviceBeanToNewArea(DeviceBean deviceBean, long areaId) {

    }

    /**
     * A null device or an areaId of 0 leaves everything unchanged. Otherwise the area id and name
     * are written to the cached DeviceBean, and to its DeviceRespBean when one exists.
     */
    private void updateDeviceInfo(DeviceBean deviceBean,long areaId,String areaName){
        if(deviceBean==null||areaId==0){
            return;
        }
        deviceBean.setAreaId(areaId);
        deviceBean.setAreaName(areaName);
        DeviceRespBean devRespBean = TuyaDevListCacheManager.getInstance().getDevRespBean(deviceBean.getDevId());
        if(devRespBean==null){
            return;
        }
        devRespBean.setAreaId(areaId);
        devRespBean.setAreaName(areaName);
    }

    /**
     * Finds the device's current area through getAreaBeanById and removes the first list entry
     * with the same device id. A device whose area id is 0, or whose area is unknown or empty, is
     * left alone.
     */
    private void clearDeviceBeanInOldArea(DeviceBean deviceBean){
        if(deviceBean==null||deviceBean.getAreaId()==0||TextUtils.isEmpty(deviceBean.getDevId())){
            return;
        }
        long oldAreaId= deviceBean.getAreaId();
        AreaBean oldAreaBean = getAreaBeanById(oldAreaId);
        if(oldAreaBean==null||oldAreaBean.getDeviceList()==null||oldAreaBean.getDeviceList().size()<=0){
            return;
        }
        // The match is removed only after the loop ends, because removing from the list while the
        // for-each loop walks it would risk a ConcurrentModificationException.
        DeviceBean t = null;
        for(DeviceBean dev:oldAreaBean.getDeviceList()){
            // List entries that are null or carry area id 0 are skipped and never matched.
            if(dev==null||dev.getAreaId()==0){
                continue;
            }
            if(TextUtils.equals(dev.getDevId(), deviceBean.getDevId())){
                t = dev;
                break;
            }
        }
        if(t!=null){
            oldAreaBean.getDeviceList().remove(t);
        }
    }
}
