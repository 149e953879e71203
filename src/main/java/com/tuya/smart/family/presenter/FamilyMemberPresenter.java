/*
 * Presents one family member's edit screen: each update method forwards the MemberBean to a
 * FamilyMemberModel, and the model's outcome comes back later as a Message whose what code
 * handleMessage maps to a success or failure call on IFamilyMemberView. The member id given at
 * construction drives the device-list request, which starts as soon as the presenter exists. The
 * same model is handed to the parent through getModel. Every message, whether handled here or not,
 * is passed on to the parent's handleMessage.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IFamilyMemberModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.FamilyMemberModel;
import com.tuya.smart.family.view.IFamilyMemberView;

import java.util.HashMap;

public class FamilyMemberPresenter extends RightSettingPresenter {

    private IFamilyMemberModel mFamilyModel;
    private IFamilyMemberView mView;
    private long mMemberId;
    /**
     * Avatar path remembered from updateMemberAvatar so that the avatar success case can report
     * it; nothing in the success message itself is read here.
     */
    private String filePath;

    public FamilyMemberPresenter(Context context, long id, IFamilyMemberView iFamilyMemberView) {
        super(context, iFamilyMemberView);
        // The model gets the inherited mHandler; the what codes it posts are the ones switched on
        // in handleMessage below.
        mFamilyModel = new FamilyMemberModel(context, mHandler);
        mView = iFamilyMemberView;
        mMemberId = id;
        // The device list is requested from inside the constructor, so the view must already be
        // able to take getMemberDeviceListSuc or getMemberDeviceListFial.
        getMemberDevices();
    }

    public void updateMemberName(MemberBean memberBean) {
        mFamilyModel.updateMemberName(memberBean);
    }

    public void updateMemberIsAdmin(MemberBean memberBean) {
        mFamilyModel.updateMemberIsAdmin(memberBean);
    }

    public void updateMemberRole(MemberBean memberBean) {
        mFamilyModel.updateMemberRole(memberBean);
    }

    public void updateMemberAvatar(MemberBean memberBean, String filePath) {
        mFamilyModel.updateMemberAvatar(memberBean);
        this.filePath = filePath;
    }

    public void getMemberDevices() {
        mFamilyModel.getMemberDeviceList(mMemberId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case FamilyMemberModel.WHAT_GET_MEMBER_DEVICE_SUC:
                Result result3 = (Result) msg.obj;
                // The device result is a raw HashMap handed to the view unchanged; its key and
                // value types are not checked here.
                HashMap map = (HashMap) result3.obj;
                mView.getMemberDeviceListSuc(map);
                break;

            case FamilyMemberModel.WHAT_GET_MEMBER_DEVICE_FAIL:
                Result result4 = (Result) msg.obj;
                mView.getMemberDeviceListFial(result4.error, result4.errorCode);
                break;

            case FamilyMemberModel.WHAT_UPDATE_MEMBER_NAME_SUC:
                Result result11 = (Result) msg.obj;
                mView.updateMemberNameSuc((String) result11.obj);
                break;

            case FamilyMemberModel.WHAT_UPDATE_MEMBER_NAME_FAIL:
                Result result21 = (Result) msg.obj;
                mView.updateMemberNameFail(result21.error, result21.errorCode);
                break;


            case FamilyMemberModel.WHAT_UPDATE_MEMBER_ADMIN_SUC:
                // Admin success needs no data, so msg.obj is not read for this code.
                mView.updateMemberAdminSuc();
                break;
            case FamilyMemberModel.WHAT_UPDATE_MEMBER_ADMIN_FAIL:
                Result result22 = (Result) msg.obj;
                mView.updateMemberAdminStatusFail(result22.error, result22.errorCode);
                break;

            case FamilyMemberModel.WHAT_UPDATE_MEMBER_ROLE_SUC:
                Result result14 = (Result) msg.obj;
                mView.updateMemberRoleSuc((Integer) result14.obj);
                break;
            case FamilyMemberModel.WHAT_UPDATE_MEMBER_ROLE_FAIL:
                Result result24 = (Result) msg.obj;
                mView.updateMemberRoleFail(result24.error, result24.errorCode);
                break;


            case FamilyMemberModel.WHAT_UPDATE_MEMBER_AVATAR_SUC:
                // The path reported is the one stored by the latest updateMemberAvatar call, not a
                // value taken from the message.
                mView.updateMemberAvatarSuc(filePath);
                break;
            case FamilyMemberModel.WHAT_UPDATE_MEMBER_AVATAR_FAIL:
                Result result23 = (Result) msg.obj;
                mView.updateMemberAvatarFail(result23.error, result23.errorCode);
                break;


            default:
                break;
        }

        // Returned for every code, including those handled above, so RightSettingPresenter still
        // sees each message.
        return super.handleMessage(msg);
    }

    @Override
    protected IRightSettingModel getModel() {
        return mFamilyModel;
    }
}
