/*
 * Lets a member-permission screen open its rights dialog and show how many rooms and scenes a
 * member is authorised for. showRightSettingDialog first resolves whether the edit function is
 * enabled through FamilyBusiness, then hands that flag to the view. queryCustomInfo starts a room
 * query and a scene query on the subclass's model. Their answers come back as messages that
 * handleMessage reduces to authorised counts or error reports for the view.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.business.FamilyBusiness;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.BaseRightModel;
import com.tuya.smart.family.view.IRightSettingView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

/**
 * Subclasses choose the model through getModel; the message codes handled here are those of
 * BaseRightModel.
 */
public abstract class RightSettingPresenter extends BasePresenter {

    private IRightSettingView rightSettingView;

    /**
     * Three states: null means not yet asked, so the next dialog request triggers the fetch. A
     * failed fetch stores false, which is then reused like a real answer.
     */
    private Boolean functionOpen;

    /**
     * The context argument is not kept; only the view is stored.
     */
    RightSettingPresenter(Context context, IRightSettingView rightSettingView) {
        this.rightSettingView = rightSettingView;
    }

    public void showRightSettingDialog(final Context context, final long homeId, final long memberId, final int editorRole, final int memberRole, final boolean hasAccount) {
        // The edit config is fetched once and cached afterwards
        if (functionOpen == null) {
            FamilyBusiness familyBusiness = new FamilyBusiness();
            familyBusiness.getFamilyEditConfig(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // Failure is cached as false, so the dialog still opens with editing off and
                    // later calls do not retry the request.
                    functionOpen = false;
                    rightSettingView.showRightSettingDialog(context, homeId, memberId, editorRole, memberRole, false, hasAccount);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // parseBoolean yields true only for the text "true" in any letter case; any
                    // other result, including null, gives false.
                    functionOpen = Boolean.parseBoolean(businessResponse.getResult());
                    rightSettingView.showRightSettingDialog(context, homeId, memberId, editorRole, memberRole, functionOpen, hasAccount);
                }
            });
        } else {
            rightSettingView.showRightSettingDialog(context, homeId, memberId, editorRole, memberRole, functionOpen, hasAccount);
        }
    }

    /**
     * Fires the room and scene authorisation queries back to back. Each reply arrives as its own
     * message, so the view gets the two outcomes through separate callbacks, and one may fail
     * while the other succeeds.
     */
    public void queryCustomInfo(long homeId, long memId) {
        getModel().queryRoomAuthInfo(homeId,memId);
        getModel().querySceneAuthInfo(homeId,memId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case BaseRightModel.WHAT_REQ_SCENE_DATA_SUC:{
                Result result = (Result) msg.obj;
                List<SceneAuthBean> list = (List<SceneAuthBean>) result.obj;
                // Counts only entries whose isAuth is true, and a null list gives 0. Example: four
                // scenes with two authorised report 2.
                int count = 0;
                if(list != null){
                    for(SceneAuthBean bean : list){
                        if(bean.isAuth()){
                            count++;
                        }
                    }
                }
                rightSettingView.getSceneAuthSuc(count);
                break;
            }
            case BaseRightModel.WHAT_REQ_SCENE_DATA_FAILED:{
                Result result = (Result) msg.obj;
                rightSettingView.getSceneAuthFail(result.error,result.errorCode);
                break;
            }
            case BaseRightModel.WHAT_GET_ROOM_SUC:{
                Result result = (Result) msg.obj;
                List<RoomAuthBean> list = (List<RoomAuthBean>) result.obj;
                int count = 0;
                if(list != null){
                    for(RoomAuthBean bean : list){
                        if(bean.isAuth()){
                            count++;
                        }
                    }
                }
                rightSettingView.getRoomAuthSuc(count);
                break;
            }
            case BaseRightModel.WHAT_GET_ROOM_FAIL:{
                Result result = (Result) msg.obj;
                rightSettingView.getRoomAuthFail(result.error,result.errorCode);
                break;
            }
        }
        return super.handleMessage(msg);
    }

    protected abstract IRightSettingModel getModel();
}
