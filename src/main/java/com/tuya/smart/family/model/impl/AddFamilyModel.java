/*
 * Creates and edits families through the home SDK and reports every outcome as a what code passed
 * to resultSuccess or resultError. getRoomList fetches the suggested rooms through FamilyBusiness.
 * createFamily creates the home with its rooms, reports a FamilyBean built from the returned home
 * and then posts the add-family event. updateFamily saves name and place first, then works out
 * which rooms to add and which to remove. It hands both lists to changeRooms, which makes one SDK
 * call at a time and reports success only when both lists are used up.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.business.FamilyActionBusiness;
import com.tuya.smart.family.business.FamilyBusiness;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a family with rooms, and editing one: name, place and rooms. Codes (AddFamilyPresenter):
 * 1/2 the default rooms or failure, 3/4 created or failure, 5/6 updated or failure.
 */
public class AddFamilyModel extends BaseModel implements IAddFamilyModel {
    public static final int WHAT_ROOM_LIST = 1;
    public static final int WHAT_ROOM_LIST_FAIL = 2;
    public static final int WHAT_CREATE_SUC = 3;
    public static final int WHAT_CREATE_FAIL = 4;
    public static final int WHAT_UPDATE_SUC = 5;
    public static final int WHAT_UPDATE_FAIL = 6;

    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getRoomList() {
        new FamilyBusiness().getDefaultRoomList(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<RoomCheckBean> result, String apiName) {
                // The failure code and message come from the response; the partial result is
                // ignored.
                resultError(WHAT_ROOM_LIST_FAIL, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<RoomCheckBean> result, String apiName) {
                resultSuccess(WHAT_ROOM_LIST, result);
            }
        });
    }

    /**
     * Only id, name, place and coordinates are set; inviteName, familyStatus and rooms keep their
     * defaults (null, 0, null).
     */
    private static FamilyBean toFamilyBean(long homeId, String name, double lon, double lat, String geoName) {
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(homeId);
        bean.setFamilyName(name);
        bean.setLon(lon);
        bean.setLat(lat);
        bean.setAddress(geoName);
        return bean;
    }

    @Override
    public void createFamily(String homeName, double lon, double lat, String geoName, List<String> rooms) {
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, lon, lat, geoName, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                // Built from the HomeBean the SDK returns, so the reported values are those of the
                // created home rather than the arguments.
                resultSuccess(WHAT_CREATE_SUC, toFamilyBean(homeBean.getHomeId(), homeBean.getName(), homeBean.getLon(),
                        homeBean.getLat(), homeBean.getGeoName()));
                // Posted only after a successful create, once resultSuccess has been called; a
                // failed create posts no event.
                new FamilyActionBusiness().sendAddFamilyEvent();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_CREATE_FAIL, errorCode, errorMessage);
            }
        });
    }

    /**
     * Saves name and place, then adds the rooms of the list the home lacks; with overWriteRoom the
     * home's rooms missing from the list are removed too.
     */
    @Override
    public void updateFamily(final long homeId, final String homeName, final double lon, final double lat,
                             final String geoName, final List<String> rooms, final boolean overWriteRoom) {
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(homeName, lon, lat, geoName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // A copy, so removing matched names leaves the caller's list untouched.
                List<String> toAdd = new ArrayList<>(rooms);
                List<Long> toRemove = new ArrayList<>();
                HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
                // A null cached home counts as having no rooms, so every listed name is added and
                // nothing is removed.
                for (RoomBean room : home == null ? new ArrayList<RoomBean>() : home.getRooms()) {
                    // List.remove drops one equal name per home room. Example: with the list
                    // [Living, Bed, Bed] and home rooms Living and Kitchen, Living is matched,
                    // Kitchen goes to toRemove only when overWriteRoom is set, and Bed is added
                    // twice.
                    if (!toAdd.remove(room.getName()) && overWriteRoom) {
                        toRemove.add(room.getRoomId());
                    }
                }
                // The bean is built from the arguments, because updateHome returns no home.
                changeRooms(homeId, toAdd, toRemove, toFamilyBean(homeId, homeName, lon, lat, geoName));
            }
        });
    }

    /**
     * Each SDK callback calls this again with the same shrinking lists, so every removal runs
     * before any addition and only one request is in flight at a time. The first error stops the
     * chain with WHAT_UPDATE_FAIL, and the name, the place and the rooms already changed stay
     * changed.
     */
    private void changeRooms(final long homeId, final List<String> toAdd, final List<Long> toRemove, final FamilyBean bean) {
        if (!toRemove.isEmpty()) {
            TuyaHomeSdk.newHomeInstance(homeId).removeRoom(toRemove.remove(0), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(WHAT_UPDATE_FAIL, errorCode, errorMessage);
                }

                @Override
                public void onSuccess() {
                    changeRooms(homeId, toAdd, toRemove, bean);
                }
            });
        } else if (!toAdd.isEmpty()) {
            TuyaHomeSdk.newHomeInstance(homeId).addRoom(toAdd.remove(0), new ITuyaResultCallback<RoomBean>() {
                @Override
                public void onSuccess(RoomBean result) {
                    changeRooms(homeId, toAdd, toRemove, bean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(WHAT_UPDATE_FAIL, errorCode, errorMessage);
                }
            });
        } else {
            // Reached at once when both lists start empty, so an update with no room changes still
            // reports success.
            resultSuccess(WHAT_UPDATE_SUC, bean);
        }
    }
}
