/*
 * Shared base for models that read a member's room and scene authorizations. Each query asks the
 * home SDK's member instance for the list and forwards it, or the error, through resultSuccess or
 * resultError with the codes declared here. Subclasses such as AddMemberModel inherit these
 * queries and add their own codes.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.sdk.tuyamesh.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public abstract class BaseRightModel extends BaseModel implements IRightSettingModel {
    private static final String TAG = "BaseRightModel";

    /**
     * These codes, 31 to 34, differ from AddMemberModel's 3 to 6, so a handler receiving both can
     * tell them apart.
     */
    public static final int WHAT_REQ_SCENE_DATA_SUC = 31;
    public static final int WHAT_REQ_SCENE_DATA_FAILED = 32;

    public static final int WHAT_GET_ROOM_SUC = 33;
    public static final int WHAT_GET_ROOM_FAIL = 34;


    public BaseRightModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public BaseRightModel(Context context) {
        super(context);
    }


    @Override
    public void querySceneAuthInfo(long homeId, long memberId) {

        // Errors are logged under this class's tag before they are forwarded; the room query below
        // follows the same pattern.
        TuyaHomeSdk.getMemberInstance().getAuthSceneList(homeId, memberId, new ITuyaDataCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> result) {
                resultSuccess(WHAT_REQ_SCENE_DATA_SUC, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, errorCode + " : " + errorMessage);
                resultError(WHAT_REQ_SCENE_DATA_FAILED, errorCode, errorMessage);
            }
        });
    }


    @Override
    public void queryRoomAuthInfo(long homeId, long memberId) {
        // Room results arrive as RoomAuthBean lists, the type AddMemberModel reduces to ids when
        // it saves them.
        TuyaHomeSdk.getMemberInstance().getAuthRoomList(homeId, memberId, new ITuyaDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                resultSuccess(WHAT_GET_ROOM_SUC, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, errorCode + " : " + errorMessage);
                resultError(WHAT_GET_ROOM_FAIL, errorCode, errorMessage);
            }
        });
    }
}
