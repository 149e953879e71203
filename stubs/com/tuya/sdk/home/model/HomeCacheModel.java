// Stand-in for the maker's SDK: one area's page of a home's detail (its devices), from the cloud stand-in.
package com.tuya.sdk.home.model;

import android.content.Context;

import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.HomeBean;

public class HomeCacheModel {
    private final Business business = new Business();

    public HomeCacheModel(Context context) {
    }

    public void getHomeDetailInfo(long homeId, long areaId, String category, int limit, String offsetKey,
                                  TuyaGetHomeListCallback<HomeBean> callback) {
        ApiParams params = new ApiParams("tuya.m.cl.device.list", "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        params.putPostData("areaId", areaId);
        params.putPostData("category", category);
        params.putPostData("limit", limit);
        params.putPostData("offsetKey", offsetKey);
        business.asyncRequest(params, HomeBean.class, new Business.ResultListener<HomeBean>() {
            @Override
            public void onFailure(BusinessResponse response, HomeBean result, String apiName) {
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, HomeBean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }
}
