/*
 * Gives the lighting pages one place for area data and area control. Reads go straight to the
 * lighting kit's area manager. Switch and brightness commands build a
 * LightingStandardAreaDpsManager on each call, with the control mode taken from the current
 * project. requestDeviceList chains two requests: the area's device summary, then one cloud page
 * of devices. It keeps the latest page for getCurrentHomeBean. The owner must call onDestroy when
 * the page ends, which releases the module's Business instance.
 */
package com.tuya.smart.lighting.homepage.base.module;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.area.LightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The area data and area control shared by the lighting pages: reads the area caches of the
 * lighting kit and sends an area's switch, brightness and mode to its lights.
 */
public class LightingDataModule extends BaseModel {
    private final PageType pageType;
    /**
     * Stored as given and wrapped only when read, so the wrapper reflects the area's data points
     * at read time.
     */
    private AreaBean groupAreaBean;
    /**
     * Null until the first device list request succeeds. Each later success replaces it, so it
     * holds only the latest page, not every page loaded.
     */
    private HomeBean lastPage;
    private final Business business = new Business();

    public LightingDataModule(Context context, SafeHandler handler, PageType pageType) {
        super(context, handler);
        this.pageType = pageType;
    }

    public PageType getPageType() {
        return pageType;
    }

    /**
     * Captures switch, brightness and mode from the data points at this moment. Later changes to
     * the area do not reach the wrapper.
     */
    public AreaBeanWrapper convertAreaBean2Wrapper(AreaBean areaBean) {
        AreaBeanWrapper wrapper = new AreaBeanWrapper(areaBean);
        wrapper.setSwitchOpen(StandardDpsHelper.isSwitchOpen(areaBean));
        wrapper.setBrightness(StandardDpsHelper.getBrightness(areaBean));
        wrapper.setAreaDpMode(StandardDpsHelper.getAreaDpMode(areaBean));
        return wrapper;
    }

    /**
     * Returns the first constant whose type string equals the project's control mode. It falls
     * back to REMOTE when the project has no HomeBean or when its mode matches no constant.
     */
    private static ControlModeEnum controlMode(long projectId) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(projectId).getHomeBean();
        if (home != null) {
            for (ControlModeEnum mode : ControlModeEnum.values()) {
                if (mode.getType().equals(home.getControlMode())) {
                    return mode;
                }
            }
        }
        return ControlModeEnum.REMOTE;
    }

    public void setSwitch(long projectId, AreaBeanWrapper wrapper, boolean open, IResultCallback callback) {
        // The mode is looked up again for each command, so a changed project setting applies from
        // the next call.
        new LightingStandardAreaDpsManager(wrapper.getAreaBean(), controlMode(projectId)).switchOn(open, callback);
    }

    /** Areas with no group of their own (type 2) are switched by the cloud, device by device. */
    public void setSwitchByClound(long projectId, AreaBeanWrapper wrapper, boolean open, IResultCallback callback) {
        // Always sends through REMOTE, whatever the project's control mode.
        new LightingStandardAreaDpsManager(wrapper.getAreaBean(), ControlModeEnum.REMOTE).switchOn(open, callback);
    }

    public void setBrightness(long projectId, AreaBeanWrapper wrapper, int brightness, IResultCallback callback) {
        new LightingStandardAreaDpsManager(wrapper.getAreaBean(), controlMode(projectId)).setBrightness(brightness, callback);
    }

    public void setAreaDpMode(AreaBeanWrapper wrapper, AreaDpMode mode, IResultCallback callback) {
        // Uses the manager's one-argument constructor, so no control mode is chosen here.
        new LightingStandardAreaDpsManager(wrapper.getAreaBean()).setAreaDpMode(mode, callback);
    }

    public List<SimpleAreaBean> getSubAreasById(long areaId) {
        return TuyaLightingKitSDK.getInstance().getAreaManager().getAllChildrenAreas(areaId);
    }

    public SimpleAreaBean getSimpleAreaBeanById(long areaId) {
        return TuyaLightingKitSDK.getInstance().getAreaManager().getSimpleAreaBeanById(areaId);
    }

    public AreaBean getAreaBeanById(long areaId) {
        return TuyaLightingKitSDK.getInstance().getAreaManager().foundAreaBeanById(areaId);
    }

    public List<AreaBean> getChildrenAreaBean(long areaId) {
        return TuyaLightingKitSDK.getInstance().getAreaManager().getAreaBeanList(areaId);
    }

    public void requestAreaLevels(IAreaLevelsRequestListener listener) {
        TuyaLightingKitSDK.getInstance().getAreaManager().requestAreaLevels(0, listener);
    }

    public void requestAreaBeanListById(long areaId, IAreaRequestListener listener) {
        TuyaLightingKitSDK.getInstance().getAreaManager().requestSubAreaBeanListById(areaId, listener);
    }

    /** The current project, with the devices of the last device list page loaded. */
    public HomeBean getCurrentHomeBean() {
        // Returns the last loaded page whenever one exists. The SDK's HomeBean is read only before
        // any page has loaded.
        if (lastPage != null) {
            return lastPage;
        }
        return TuyaHomeSdk.newHomeInstance(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId()).getHomeBean();
    }

    /**
     * Loads one page of the project's device list and, first, the device summary of its area
     * (area 0: the whole project), so the area's categories and counts are current.
     */
    public void requestDeviceList(final DeviceListParams params, final ITuyaHomeResultCallback callback) {
        final long projectId = TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId();
        // Before summarizing area 0, ensures the area cache has an entry for it: an AreaBean of
        // type ALL whose home is the current project. An existing entry is left untouched.
        if (params.getAreaId() == 0 && TuyaAreaCache.getInstance().get(0) == null) {
            AreaBean project = new AreaBean();
            project.setHomeId(projectId);
            project.setType(AreaType.ALL.getType());
            TuyaAreaCache.getInstance().put(0, project);
        }
        // Devices are requested only after the summary succeeds. A summary error goes to the
        // callback, and no device request is made. The summaries list itself is not read.
        TuyaLightingKitSDK.getInstance().getAreaManager().getAreaDeviceSummary(params.getAreaId(), projectId, new ITuyaAreaDeviceSummaryCallback() {
            @Override
            public void onSuccess(List<AreaDeviceSummaryBean> summaries) {
                ApiParams apiParams = new ApiParams("tuya.m.cl.device.list", "1.0");
                apiParams.setGid(projectId);
                apiParams.setSessionRequire(true);
                apiParams.putPostData("areaId", params.getAreaId());
                apiParams.putPostData("category", params.getCategory());
                apiParams.putPostData("tag", params.getTag());
                // Paging values pass through unchanged, so the caller supplies the offset key of
                // the page it wants.
                apiParams.putPostData("offsetKey", params.getOffsetKey());
                apiParams.putPostData("limit", params.getLimit());
                business.asyncRequest(apiParams, HomeBean.class, new Business.ResultListener<HomeBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, HomeBean result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, HomeBean result, String apiName) {
                        // Stored before the callback runs, so a callback that calls
                        // getCurrentHomeBean gets this page.
                        lastPage = result;
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public void setGroupAreaBean(AreaBean groupAreaBean) {
        this.groupAreaBean = groupAreaBean;
    }

    /**
     * Builds a new wrapper on every call, from the area's data points at that moment.
     */
    public AreaBeanWrapper getGroupAreaBean() {
        return convertAreaBean2Wrapper(groupAreaBean);
    }

    public void fireDevGroupJoin(long areaId, String[] devIds) {
        TuyaLightingKitSDK.getInstance().getDeviceManager().fireDevGroupJoin(areaId, devIds);
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }

    public boolean isAddDeviceEnable() {
        // True only when the identity cache holds the DEVICE_ADD permission code.
        return IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
    }
}
