/*
 * Wraps the name editor's server calls; each reports through resultSuccess or resultError with its
 * own what code, and the calls share no state. save adds a room to a home and reports it as a
 * TRoomBean. getRoomNames turns the recommended room list into plain names. updateName and
 * updateRoomName rename a family or a room and report success with no payload.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.business.FamilyBusiness;
import com.tuya.smart.family.model.IUpdateNameModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The name editor's saves: a new room of a home, a family's name, a room's name, and the
 * recommended room names. Codes (UpdateNamePresenter): 1/5 room added or failure, 2 the names,
 * 3/4 family renamed or failure, 6/7 room renamed or failure.
 */
public class UpdateNameModel extends BaseModel implements IUpdateNameModel {
    public static final int WHAT_SAVE_SUC = 1;
    public static final int WHAT_ROOM_NAMES = 2;
    public static final int WHAT_UPDATE_SUC = 3;
    public static final int WHAT_UPDATE_FAIL = 4;
    public static final int WHAT_SAVE_FAIL = 5;
    public static final int WHAT_UPDATE_ROOM_SUC = 6;
    public static final int WHAT_UPDATE_ROOM_FAIL = 7;

    public UpdateNameModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void save(long homeId, String roomName) {
        // Adds the named room to the home; the result carries the id the server assigned.
        TuyaHomeSdk.newHomeInstance(homeId).addRoom(roomName, new ITuyaResultCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean result) {
                // Only id and name are filled from the SDK's RoomBean; background stays null and
                // ids stays the empty list TRoomBean starts with.
                com.tuya.smart.family.bean.TRoomBean room = new com.tuya.smart.family.bean.TRoomBean();
                room.setRoomId(result.getRoomId());
                room.setName(result.getName());
                resultSuccess(WHAT_SAVE_SUC, room);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_SAVE_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getRoomNames() {
        // Uses the recommended list, not the default list that AddFamilyModel loads.
        new FamilyBusiness().getRecommendRoomList(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<RoomCheckBean> result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<RoomCheckBean> result, String apiName) {
                List<String> names = new ArrayList<>();
                // The names keep the order of the recommended list; the selection flags are
                // dropped.
                for (RoomCheckBean bean : result) {
                    names.add(bean.name);
                }
                resultSuccess(WHAT_ROOM_NAMES, names);
            }
        });
    }

    @Override
    public void updateName(FamilyBean familyBean) {
        // updateHome takes name, place and coordinates together, so the bean's lon, lat and
        // address are sent with the new name and saved as they stand in the bean.
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), familyBean.getLon(),
                familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(WHAT_UPDATE_FAIL, errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        // No payload: the receiver learns only that the rename succeeded.
                        resultSuccess(WHAT_UPDATE_SUC, null);
                    }
                });
    }

    @Override
    public void updateRoomName(long roomId, String name) {
        // Only the name changes, and the room is addressed by its id alone.
        TuyaHomeSdk.newRoomInstance(roomId).updateRoom(name, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_ROOM_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_UPDATE_ROOM_SUC, null);
            }
        });
    }
}
