/*
 * Drives the family settings screen: query and edit methods forward to FamilySettingModel, whose
 * results come back as Messages that handleMessage turns into IFamilySettingView calls or short
 * toasts, while the goto and show methods open other screens with family or member data packed
 * into extras or a map. The presenter registers on the SDK event bus when built and unregisters in
 * onDestroy, and while registered an AddMemberEventModel reloads the members of the event's home.
 * The context is cast to Activity, so it must be built from an Activity, and that reference is
 * cleared on destroy.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.event.AddMemberEventModel;
import com.tuya.smart.family.event.MemberAddEvent;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.family.model.impl.FamilySettingModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent{

    private IFamilySettingModel mModel;
    private IFamilySettingView mView;
    private Activity mActivity;
    public static final int REQUEST_FAMILY_MANAGE = 5;

    /**
     * Role codes written on MemberBean; transferOwner sets TY_HOME_ROLE_TYPE_OWNER, and
     * LinkAccountPresenter checks -1, the custom role, before linking an account.
     */
    public static final int TY_HOME_ROLE_TYPE_CUSTOM = -1;
    public static final int TY_HOME_ROLE_TYPE_MEMBER = 0;
    public static final int TY_HOME_ROLE_TYPE_ADMIN = 1;
    public static final int TY_HOME_ROLE_TYPE_OWNER = 2;


    public FamilySettingPresenter(Context context, IFamilySettingView iFamilySettingView) {
        mModel = new FamilySettingModel(context, mHandler);
        mView = iFamilySettingView;
        // A non-Activity context fails here with ClassCastException at construction rather than
        // later, when a screen is launched.
        mActivity = (Activity) context;
        // Registration is what lets onEvent receive member-added events; onDestroy must run to
        // undo it.
        TuyaSdk.getEventBus().register(this);
    }

    public void getRoomCount() {
        mModel.getRoomCount();
    }

    public void getMembers(long id) {
        mModel.getMembers(id);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FamilySettingModel.WHAT_ROOM_COUNT:
                Result result1 = (Result) msg.obj;
                mView.updateRoomCount((Integer) result1.obj);
                break;
            case FamilySettingModel.WHAT_MEMBERS:
                Result result2 = (Result) msg.obj;
                // Unchecked cast: the model is expected to post a List of MemberBean for
                // WHAT_MEMBERS.
                List<MemberBean> member = (List<MemberBean>) result2.obj;
                mView.updateData(member);
                break;

            case FamilySettingModel.WHAT_UPDATE_MEMBER_ROLE_SUC:
                Result result3 = (Result) msg.obj;
                MemberBean bean = (MemberBean) result3.obj;
                mView.updateMemberSuc(bean);
                break;
            // A member-load failure only shows the error text as a toast; the view is not called.
            case FamilySettingModel.WHAT_MEMBERS_FAIL:
                Result result4 = (Result) msg.obj;
                String error = result4.error;
                String errorCode = result4.errorCode;
                ToastUtil.shortToast(mActivity.getApplicationContext(), error);
                break;
            case FamilySettingModel.WHAT_REMOVE_FAMILY_SUC:
                // Hidden on both success and failure because removeFamily showed the loading
                // dialog before calling the model.
                ProgressUtil.hideLoading();
                mView.removeFamilySuc();
                break;

            case FamilySettingModel.WHAT_REMOVE_FAMILY_FAIL:
                ProgressUtil.hideLoading();
                Result result = (Result) msg.obj;
                error = result.error;
                errorCode = result.errorCode;
                mView.removeFamilyFail(error, errorCode);
                break;

            case FamilySettingModel.WHAT_LEAVE_FAMILY_SUC:
                // Leaving reuses removeFamilySuc, so on success the view treats leaving a family
                // the same as deleting it.
                mView.removeFamilySuc();
                break;
            case FamilySettingModel.WHAT_LEAVE_FAMILY_FAIL:
                Result result5 = (Result) msg.obj;
                error = result5.error;
                errorCode = result5.errorCode;
                mView.leaveFamilyFail(error, errorCode);
                break;

            case FamilySettingModel.WHAT_UPDATE_FAMILY_SUC:
                mView.updateFamilySuc();
                break;
            // Failures to update the family name or a member role only toast the error text, with
            // no view callback.
            case FamilySettingModel.WHAT_UPDATE_FAMILY_FAIL:
                Result result6 = (Result) msg.obj;
                error = result6.error;
                ToastUtil.shortToast(mActivity.getApplicationContext(), error);
                break;
            case FamilySettingModel.WHAT_UPDATE_MEMBER_ROLE_FAIL:
                Result result8 = (Result) msg.obj;
                error = result8.error;
                ToastUtil.shortToast(mActivity.getApplicationContext(), error);
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void removeFamily(long id) {
        // Shown with an empty message; it is dismissed by the WHAT_REMOVE_FAMILY_SUC or
        // WHAT_REMOVE_FAMILY_FAIL case.
        ProgressUtil.showLoading(mActivity, "");
        mModel.removeFamily(id);
    }

    public void leaveFamily(long homeId, long uid) {
        mModel.leaveFamily(homeId, uid);
    }

    public void removeMember(long homeId, long memberId) {
        mModel.removeMember(homeId, memberId);
    }

    public void gotoRoomManage(FamilyBean bean) {
        Intent intent = new Intent(mActivity, RoomManageActivity.class);
        intent.putExtra("familybean", bean);
        ActivityUtils.startActivityForResult(mActivity, intent,0,0,false);
    }

    public void gotoFamilyName(FamilyBean bean) {
        // The map carries the field label, the current family name, the bean itself and the type
        // tag update_family_name to the family_update_name.mist screen, titled with the
        // family_name string.
        Map<String, Object> map = new HashMap<>();
        map.put("update_name", mActivity.getString(R.string.family_name));
        map.put("update_value", bean.getFamilyName());
        map.put("familybean", bean);
        map.put("type", "update_family_name");
        TemplateActivityUtils.gotoActivityForResult(UpdateNameActivity.class, mActivity, mActivity.getString(R.string.family_name), "family_update_name.mist", "", map, false, true, 0, 0);
    }

    public void showFamilyMember(MemberBean item, FamilyBean familyBean, boolean isEdit, int role) {
        Map<String, Object> map = new HashMap<>();
        map.put("member", item);
        // The isEdit argument travels under the key isAdmin, so the member screen receives the
        // edit flag under that name.
        map.put("isAdmin", isEdit);
        map.put("familyBean", familyBean);
        map.put("role", role);
        TemplateActivityUtils.gotoActivityForResult(FamilyMemberActivity.class, mActivity, "", "family_member.mist", "", map, false, true, 0, 0);
    }

    public void addMember(long id, int role, String familyName) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", id);
        map.put("familyName", familyName);
        map.put("role", role);
        TemplateActivityUtils.gotoActivityForResult(AddMemberActivity.class, mActivity, "", "family_add_member.mist", "", map, false, true, 0, 3);
    }

    public void gotoDeviceShare(long id) {
        Bundle mBundle = new Bundle();
        mBundle.putLong("projectId", id);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "friend", mBundle));
    }

    /**
     * Changes the caller's bean in place before sending it, so the caller sees admin true and role
     * 2 even if the update later fails.
     */
    public void transferOwner(MemberBean memberBean) {
        memberBean.setAdmin(true);
        memberBean.setRole(TY_HOME_ROLE_TYPE_OWNER);
        mModel.updateMemberBean(memberBean);
    }

    public void updateFamily(FamilyBean bean) {
        mModel.updateFamilyName(bean);
    }

    public void getHomeBean(long homeId) {
        mModel.getHomeBean(homeId);
    }

    /**
     * Answered directly by the model and returned at once, unlike the queries that answer through
     * handleMessage.
     */
    public FamilyBean getDefaultFamilyBean(){
        return mModel.getDefaultFamilyBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter stops holding the destroyed Activity.
        mActivity = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddMemberEventModel event) {
        // The event's home id, not any id held here, picks which member list is reloaded; the
        // answer arrives as WHAT_MEMBERS.
        long homeId = event.getHomeId();
        mModel.getMembers(homeId);
    }

}
