/*
 * Wraps three API calls at version 1.0, each requiring a logged-in session. Two fetch lists of
 * RoomCheckBean, the default rooms and the recommended rooms, and the third fetches a single
 * Boolean for the family edit setting. Each call builds ApiParams and hands the request, parsing
 * and callback to the Business base class asynchronously.
 */
package com.tuya.smart.family.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.ArrayList;

public class FamilyBusiness extends Business {

    public static final String API_FAMILY_EDIT_CONFIG = "tuya.m.app.family.edit.get";

    public static final String API_RECOMMEND_ROOMLIST = "tuya.m.room.recommend.list";

    public static final String API_GET_DEFAULT_ROOMLIST = "tuya.m.room.default.list";

    public void getDefaultRoomList(ResultListener<ArrayList<RoomCheckBean>> resultListener) {
        ApiParams apiParams = new ApiParams(API_GET_DEFAULT_ROOMLIST, "1.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response as a list of RoomCheckBean, while asyncRequest below
        // parses a single Boolean.
        asyncArrayList(apiParams, RoomCheckBean.class, resultListener);
    }
    public void getRecommendRoomList(final ResultListener<ArrayList<RoomCheckBean>> resultListener) {
        ApiParams apiParams = new ApiParams(API_RECOMMEND_ROOMLIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, RoomCheckBean.class, resultListener);
    }

    public void getFamilyEditConfig(final ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(API_FAMILY_EDIT_CONFIG, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
