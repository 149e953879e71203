/*
 * Calls updateHome with the family's current name, the new place and the leader values of the
 * cached home. On success it writes the new address and coordinates into the given bean and
 * reports that same bean with WHAT_SAVE_ADDRESS_SUC. On failure it reports the SDK's code and
 * message.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Saves a family's location; the family's name and leader stay as they are.
 */
public class MapModel extends BaseModel implements IMapModel {
    public static final int WHAT_SAVE_ADDRESS_SUC = 1;
    public static final int WHAT_SAVE_ADDRESS_FAIL = 2;

    public MapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void saveAddress(final FamilyBean bean, final String address, final double lat, final double lng) {
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(bean.getHomeId());
        HomeBean homeBean = home.getHomeBean();
        // With no cached home, both leader values are sent as null.
        String leaderName = homeBean == null ? null : homeBean.getLeaderName();
        String leaderMobile = homeBean == null ? null : homeBean.getLeaderMobile();
        home.updateHome(bean.getFamilyName(), lng, lat, address, leaderName, leaderMobile, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SAVE_ADDRESS_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The bean changes only after the server accepted the update, so on failure the
                // caller's bean still holds the old place.
                bean.setAddress(address);
                bean.setLat(lat);
                bean.setLon(lng);
                resultSuccess(WHAT_SAVE_ADDRESS_SUC, bean);
            }
        });
    }
}
