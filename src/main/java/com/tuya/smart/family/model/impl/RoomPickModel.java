/*
 * Reads and saves the set of rooms a family member may use, showing a loading dialog during each
 * request and reporting the outcome with the codes below.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.IRoomPickModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomPickModel extends BaseModel implements IRoomPickModel {
    /**
     * The values 1 to 4 also serve as codes in other models here, so each code is read in the
     * context of this model.
     */
    public static final int WHAT_GET_ROOM_SUC = 1;
    public static final int WHAT_GET_ROOM_FAIL =2;
    public static final int WHAT_SAVE_ROOM_SUC =3;
    public static final int WHAT_SAVE_ROOM_FAIL =4;

    public RoomPickModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void requestRoomData(long homeId, long memberId) {
        ProgressUtil.showLoading(mContext, "");
        // The room list from the SDK is passed on as is, with code WHAT_GET_ROOM_SUC.
        TuyaHomeSdk.getMemberInstance().getAuthRoomList(homeId, memberId, new ITuyaDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                ProgressUtil.hideLoading();
                resultSuccess(WHAT_GET_ROOM_SUC, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                resultError(WHAT_GET_ROOM_FAIL, errorCode, errorMessage);

            }
        });
    }

    @Override
    public void saveRoomAuthData(long homeId, long memberId, final List<RoomAuthBean> roomAuthBeans) {
        ProgressUtil.showLoading(mContext, "");
        // Only room ids are sent; the list must be non-null, and an empty list sends an empty id
        // list.
        List<Long> rooms = new ArrayList<>();
        for (RoomAuthBean roomAuthBean : roomAuthBeans) {
            rooms.add(roomAuthBean.getRoomId());
        }

        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, rooms, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                resultError(WHAT_SAVE_ROOM_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                // Success reports the caller's own roomAuthBeans list back, not a server response.
                resultSuccess(WHAT_SAVE_ROOM_SUC, roomAuthBeans);
            }
        });
    }
}
