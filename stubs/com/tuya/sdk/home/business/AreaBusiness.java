// Stand-in for the maker's SDK: the area cloud calls of a project, answered by the cloud stand-in.
package com.tuya.sdk.home.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.ArrayList;

public class AreaBusiness extends Business {
    private static ApiParams params(String api, long homeId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        return params;
    }

    public void changeAreaSetting(long homeId, long areaId, int collectionStatus, int quickSwitchStatus, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.cl.area.setting.save", homeId);
        params.putPostData("areaId", areaId);
        params.putPostData("collectionStatus", collectionStatus);
        params.putPostData("quickSwitchStatus", quickSwitchStatus);
        asyncRequest(params, Boolean.class, listener);
    }

    public void changeAreaSetting(long homeId, AreaSetting setting, ResultListener<AreaSetting> listener) {
        ApiParams params = params("tuya.m.cl.area.setting.save", homeId);
        params.putPostData("areaId", setting.getAreaId());
        params.putPostData("collectionStatus", setting.getCollectionStatus());
        params.putPostData("quickSwitchStatus", setting.getQuickSwitchStatus());
        params.putPostData("currentBrightness", setting.getCurrentBrightness());
        asyncRequest(params, AreaSetting.class, listener);
    }

    public void getAreaBeanById(long homeId, long areaId, ResultListener<ArrayList<AreaBean>> listener) {
        ApiParams params = params("tuya.m.cl.area.list", homeId);
        params.putPostData("parentAreaId", areaId);
        asyncArrayList(params, AreaBean.class, listener);
    }

    public void getSimpleAreaBeanById(long homeId, long areaId, ResultListener<SimpleAreaBean> listener) {
        ApiParams params = params("tuya.m.cl.area.get", homeId);
        params.putPostData("areaId", areaId);
        asyncRequest(params, SimpleAreaBean.class, listener);
    }

    public void getAllAreaLevels(long homeId, ResultListener<ArrayList<SimpleAreaBean>> listener) {
        asyncArrayList(params("tuya.m.cl.area.levels", homeId), SimpleAreaBean.class, listener);
    }

    public void getAllCollectionList(long homeId, ResultListener<ArrayList<AreaBean>> listener) {
        asyncArrayList(params("tuya.m.cl.area.collection.list", homeId), AreaBean.class, listener);
    }

    public void createArea(long homeId, String name, String address, long parentAreaId, ResultListener<AreaBean> listener) {
        ApiParams params = params("tuya.m.cl.area.add", homeId);
        params.putPostData("name", name);
        params.putPostData("address", address);
        params.putPostData("parentAreaId", parentAreaId);
        asyncRequest(params, AreaBean.class, listener);
    }

    public void deleteArea(long homeId, long areaId, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.cl.area.delete", homeId);
        params.putPostData("areaId", areaId);
        asyncRequest(params, Boolean.class, listener);
    }

    public void updateArea(long homeId, long areaId, String name, String address, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.cl.area.update", homeId);
        params.putPostData("areaId", areaId);
        params.putPostData("name", name);
        params.putPostData("address", address);
        asyncRequest(params, Boolean.class, listener);
    }
}
