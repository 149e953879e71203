/*
 * Represents one lighting area by id and keeps the shared area and device-relation caches in step
 * with server results and live device events. The constructor wires a device monitor and, when the
 * group plugin is present, an area module; both call back into this object, and the object also
 * adds itself to AreaManager. Requests go through LightingBusiness and answer the caller's
 * callback, and a successful task result also moves devices between areas in the caches. Device
 * online changes and area DP pushes update cached counts and DPs before being forwarded to the one
 * listener of each kind. Call onDestroy to detach these sources.
 */
package com.tuya.smart.lighting.sdk.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.presenter.TuyaHomeDataManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.area.LightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaLightingArea implements ILightingArea, IDevStatusListener, IAreaListener {

    private static final String TAG = "LightingArea";

    /**
     * Area this object serves; every cache lookup and the DP push filter use it.
     */
    private long mAreaId;

    private LightingDeviceMonitor mLightingDeviceMonitor;

    private IAreaDeviceStatusListener mIAreaDeviceStatusListener;

    private IAreaStatusChangedListener mIAreaLightingStatusListener;

    /**
     * Created lazily and shared by both getLightingStandardAreaDpsManagerInstance overloads.
     */
    private ILightingStandardAreaDpsManager manager;

    private LightingBusiness lightingBusiness;

    private AbsFamilyService mAbsFamilyService;

    private ITuyaAreaModule mAreaModule;

    /**
     * Holds the last task whose result was applied to the caches.
     */
    private String mTaskId = "";

    /**
     * Without an ITuyaGroupPlugin service there is no area module, so onDpUpdate is never
     * delivered and onDestroy skips unregistering.
     */
    public TuyaLightingArea(long areaId) {
        mAreaId = areaId;
        lightingBusiness = new LightingBusiness();
        mLightingDeviceMonitor = new LightingDeviceMonitor(areaId);
        mLightingDeviceMonitor.setStatusListener(this);
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        ITuyaGroupPlugin iTuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (iTuyaGroupPlugin != null) {
            mAreaModule = iTuyaGroupPlugin.newAreaModuleInstance();
            mAreaModule.registerAreaListener(this);
        }
        AreaManager.getInstance().addTuyaArea(this);
    }

    @Override
    public List<DeviceBean> getDeviceBeanInArea() {
        // Reads from the relation cache, not the server; an uncached area gives a new empty list
        // rather than null.
        AreaBean areaBean = TuyaHomeRelationCacheManager.getInstance().getAreaBeanByAreaId(mAreaId);
        if (areaBean != null) {
            return areaBean.getDeviceList();
        }
        return new ArrayList<>();
    }

    @Override
    public void requestPutDeviceInArea(long projectId, List<String> devIds, final ITuyaResultCallback<RelationUpdateBean> callback) {
        // The result goes only to the callback and the caches are not changed here; with a null
        // callback the outcome is dropped.
        lightingBusiness.putDeviceInArea(projectId, mAreaId, devIds, new Business.ResultListener<RelationUpdateBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RelationUpdateBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RelationUpdateBean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    @Override
    @Deprecated
    public void getAddGroupResult(final String taskId, final ITuyaResultCallback<DeviceTaskResultBean> callback) {
        // On success the caches are updated before the callback runs, so the caller sees the moved
        // devices; a failure leaves the caches untouched.
        lightingBusiness.getDeviceTaskResult(taskId, new Business.ResultListener<DeviceTaskResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceTaskResultBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceTaskResultBean bizResult, String apiName) {
                updateCache(taskId, bizResult);
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 更新缓存
     */
    private void updateCache(String taskId, DeviceTaskResultBean bizResult) {
        // A null result or an empty success list returns without recording the task, so a later
        // poll of the same task can still apply it.
        if (bizResult == null) {
            L.e(TAG, "updateCache bizResult = null");
            return;
        }
        List<DeviceTaskResultBean.TaskResultBean> list = bizResult.getSuccess();
        if (list == null || list.size() == 0) {
            L.e(TAG, "updateCache list = null");
            return;
        }

        // A task that was already applied is skipped, so repeated polling of one finished task
        // does not move devices or fire events again.
        if (TextUtils.equals(mTaskId, taskId)) {
            return;
        }

        long areaId = 0;
        // Keeps distinct former areas so each gets one monitor event; e.g. d1 and d2 both leaving
        // area 5 give formerAreaIds [5], four listener calls and one monitor call.
        List<Long> formerAreaIds = new ArrayList<>();
        for (DeviceTaskResultBean.TaskResultBean TaskResultBean1 : list) {
            areaId = TuyaHomeRelationCacheManager.getInstance().getAreaIdByDevId(TaskResultBean1.getDevId());
            if (!formerAreaIds.contains(areaId)) {
                formerAreaIds.add(areaId);
            }
            // Each device is removed from its old area before being added here, and the listener
            // hears both sides: first with the old area id, then with mAreaId.
            TuyaHomeRelationCacheManager.getInstance().removeDevFromArea(TaskResultBean1.getDevId());
            if (mIAreaDeviceStatusListener != null) {
                mIAreaDeviceStatusListener.onDeviceNumberChanged(TaskResultBean1.getDevId(), areaId);
            }

            DeviceRespBean deviceRespBean = TuyaHomeDataManager.getInstance().getDevRespBean(TaskResultBean1.getDevId());
            if (deviceRespBean != null) {
                // The device's own record also gets the new area id, but only when that record is
                // cached.
                deviceRespBean.setAreaId(mAreaId);
            }

            TuyaHomeRelationCacheManager.getInstance().addDevToArea(TaskResultBean1.getDevId(), mAreaId);
            if (mIAreaDeviceStatusListener != null) {
                mIAreaDeviceStatusListener.onDeviceNumberChanged(TaskResultBean1.getDevId(), mAreaId);
            }
        }

        // Other areas learn of the move through AreaManager's status monitor, which is called with
        // an empty device id.
        for (Long formerAreaId : formerAreaIds) {
            L.d(TAG, "device in area:" + formerAreaId + " moved");
            AreaManager.getInstance().getStatusMonitor().onAreaDeviceNumberChanged("", formerAreaId);
        }
        // Recorded only after the whole success list has been processed.
        mTaskId = taskId;
    }

    @Override
    public void registerDeviceInStatusListener(IAreaDeviceStatusListener listener) {
        mIAreaDeviceStatusListener = listener;
    }

    @Override
    public void unRegisterDeviceInStatusListener() {
        mIAreaDeviceStatusListener = null;
    }

    @Override
    public void registerAreaLightingStatusListener(IAreaStatusChangedListener listener) {
        mIAreaLightingStatusListener = listener;
    }

    @Override
    public void unRegisterAreaLightingStatusListener(IAreaStatusChangedListener listener) {
        // Clears whatever listener is held, whichever one is passed in.
        mIAreaLightingStatusListener = null;
    }

    @Override
    public synchronized void onStatusChanged(String devId, boolean online) {
        if (mIAreaDeviceStatusListener == null) {
            return;
        }

        // 更新在线和离线数量
        DataUtils.updateAreaDevCount(mAreaId, devId, online);

        // The first argument is null; only the refreshed cached AreaBean is passed.
        mIAreaDeviceStatusListener.onDeviceInAreaStatus(null, TuyaAreaCache.getInstance().get(mAreaId));
    }

    @Override
    public void onAreaDeviceNumberChanged(String devId, long areaId) {
        if (mIAreaDeviceStatusListener != null) {
            mIAreaDeviceStatusListener.onDeviceNumberChanged(devId, areaId);
        }
    }

    /**
     * Scans the whole area cache and keeps the last match, so with several areas of one type the
     * latest in list order wins; null when none match or the cache returns null.
     */
    private AreaBean getAreaBeanByType(AreaType type) {
        List<AreaBean> mAreaList = TuyaAreaCache.getInstance().getAll();
        AreaBean desBean = null;
        if (mAreaList != null) {
            for (AreaBean areaBean : mAreaList) {
                if (areaBean.getAreaType().equals(type)) {
                    desBean = areaBean;
                }
            }
        }
        return desBean;
    }

    /**
     * Detaches from the sources wired in the constructor, and destroys the DP manager only if it
     * was ever created.
     */
    public void onDestroy() {
        mIAreaDeviceStatusListener = null;
        lightingBusiness.onDestroy();
        mLightingDeviceMonitor.onDestroy();
        if (null != mAreaModule) {
            mAreaModule.unRegisterAreaListener(this);
        }

        if (null != manager) {
            manager.onDestroy();
        }
    }

    @Override
    public void onDpUpdate(long groupId, String dps) {
        // The area module reports DPs for any group, so pushes for other ids are dropped here.
        if (mAreaId != groupId) {
            return;
        }
        L.e(TAG, "IAreaListener onDpUpdate areaId" + groupId + " dps " + dps);
        // Requires the area to be in the cache; otherwise nothing is stored or forwarded.
        AreaBean areaBean = TuyaAreaCache.getInstance().get(groupId);
        if (areaBean == null) {
            L.e(TAG, "areabean =null");
            return;
        }

        DataUtils.updateDps(mAreaId, dps);

        if (null != mIAreaLightingStatusListener) {
            mIAreaLightingStatusListener.onDpUpdate(groupId, dps);
        }

        DataUtils.updateDps(groupId, dps);
        if (null != mIAreaLightingStatusListener) {
            // Power and switch are read back from the stored DPs after the update; switch is true
            // only for the exact string "true", so a missing value gives false.
            String power = DataUtils.parseDps(DpFuncName.POWER, groupId);
            mIAreaLightingStatusListener.onAreaPowerUpdate(groupId, power);
            boolean switc = "true".equals(DataUtils.parseDps(DpFuncName.SWITCH, groupId));
            mIAreaLightingStatusListener.onAreaSwitchUpdate(groupId, switc);
        }

    }

    @Override
    public ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance() {
        // Built once from the cached AreaBean on the first call, then returned unchanged by either
        // overload.
        if (null == manager) {
            manager = new LightingStandardAreaDpsManager(TuyaAreaCache.getInstance().get(mAreaId));
        }
        return manager;
    }

    @Override
    public ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance(ControlModeEnum controlModeEnum) {
        // The control mode only takes effect on the call that creates the manager; later calls
        // return the existing manager whatever mode is passed.
        if (null == manager) {
            manager = new LightingStandardAreaDpsManager(TuyaAreaCache.getInstance().get(mAreaId), controlModeEnum);
        }
        return manager;
    }


}
