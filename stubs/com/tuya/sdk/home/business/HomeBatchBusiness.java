// Stand-in for the maker's SDK: the one-call home page refresh (project, areas, area tree),
// answered by the cloud stand-in and kept in the home relation cache.
package com.tuya.sdk.home.business;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.HomeBatchData;

public class HomeBatchBusiness extends Business {
    public void refreshHomePage(long homeId, TuyaGetHomeListCallback<HomeBatchData> callback) {
        ApiParams params = new ApiParams("tuya.m.cl.home.batch", "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        asyncRequest(params, HomeBatchData.class, new ResultListener<HomeBatchData>() {
            @Override
            public void onFailure(BusinessResponse response, HomeBatchData result, String apiName) {
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, HomeBatchData result, String apiName) {
                if (result.getHomeBean() != null) {
                    TuyaHomeRelationCacheManager.getInstance().putHomeBean(result.getHomeBean());
                    TuyaHomeRelationCacheManager.getInstance().putAreas(homeId, result.getAreaBeans());
                }
                callback.onSuccess(result);
            }
        });
    }
}
