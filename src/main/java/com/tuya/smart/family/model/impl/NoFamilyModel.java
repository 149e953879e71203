/*
 * Fetches the user's homes and turns the pending ones into FamilyBean items, and creates a new
 * home from a name, coordinates, address and room names. Both methods map SDK HomeBean and
 * RoomBean objects into the module's FamilyBean and TRoomBean. Results go out through
 * resultSuccess or resultError with the codes below. createFamily also shows a loading dialog and,
 * on success, sends an add-family event.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.business.FamilyActionBusiness;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class NoFamilyModel extends BaseModel implements INoFamilyModel {
    /**
     * Message codes passed to resultSuccess and resultError.
     */
    public static final int WHAT_GET_WAITING_FAMILY_DATA = 1000;
    public static final int WHAT_DEFAULT_FAMILY_CREATE_SUC = 1001;
    public static final int WHAT_DEFAULT_FAMILY_CREATE_FAIL = 1002;

    public NoFamilyModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getWaitingFamily() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // Built fresh on each call; when no home is pending the list is empty but is still
                // reported.
                List<FamilyBean> familyBeans = new ArrayList<>();
                for (HomeBean bean : homeBeans) {
                    // only homes whose invitation is still pending
                    if (bean.getHomeStatus() != 1)
                        continue;
                    FamilyBean fb = new FamilyBean();
                    fb.setFamilyName(bean.getName());
                    fb.setAddress(bean.getGeoName());
                    fb.setHomeId(bean.getHomeId());
                    fb.setLat(bean.getLat());
                    fb.setLon(bean.getLon());
                    fb.setInviteName(bean.getInviteName());
                    // The status copied here is always 1, since homes with other statuses were
                    // skipped above.
                    fb.setFamilyStatus(bean.getHomeStatus());
                    List<RoomBean> horseHeartBeanRooms = bean.getRooms();

                    List<TRoomBean> roomBeans = new ArrayList<>();
                    // A null room list becomes an empty one, so every pending family gets a
                    // non-null, possibly empty, rooms list.
                    for (RoomBean roomsInHomeBean : horseHeartBeanRooms != null ? horseHeartBeanRooms : new ArrayList<RoomBean>()) {
                        TRoomBean roomBean = new TRoomBean();
                        roomBean.setRoomId(roomsInHomeBean.getRoomId());
                        roomBean.setName(roomsInHomeBean.getName());
                        roomBeans.add(roomBean);
                    }
                    fb.setRooms(roomBeans);
                    familyBeans.add(fb);
                }
                resultSuccess(WHAT_GET_WAITING_FAMILY_DATA, familyBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }

        });
    }

    @Override
    public void createFamily(String name, double lon, double lat, String address, List<String> roomNameList) {
        // Shown here and hidden first in both callbacks, before any result is sent.
        ProgressUtil.showLoading(mContext, R.string.loading);
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, address, roomNameList, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                ProgressUtil.hideLoading();
                // Only id, address, name and coordinates are set here; invite name and family
                // status stay unset.
                FamilyBean bean = new FamilyBean();
                bean.setHomeId(homeBean.getHomeId());
                bean.setAddress(homeBean.getGeoName());
                bean.setFamilyName(homeBean.getName());
                bean.setLon(homeBean.getLon());
                bean.setLat(homeBean.getLat());
                List<RoomBean> roomBeanList = homeBean.getRooms();
                // Unlike getWaitingFamily, a null room list leaves the bean's rooms unset rather
                // than empty.
                if (roomBeanList != null) {
                    List<TRoomBean> roomBeans = new ArrayList<>();
                    for (RoomBean roomsInHomeBean : roomBeanList) {
                        TRoomBean roomBean = new TRoomBean();
                        roomBean.setName(roomsInHomeBean.getName());
                        roomBean.setRoomId(roomsInHomeBean.getRoomId());
                        roomBeans.add(roomBean);
                    }
                    bean.setRooms(roomBeans);
                }
                // The add-family event goes out after the result is reported, using a new
                // FamilyActionBusiness each time.
                resultSuccess(WHAT_DEFAULT_FAMILY_CREATE_SUC, bean);
                FamilyActionBusiness familyActionBusiness = new FamilyActionBusiness();
                familyActionBusiness.sendAddFamilyEvent();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                resultError(WHAT_DEFAULT_FAMILY_CREATE_FAIL, errorCode, errorMessage);
            }
        });
    }
}
