/*
 * Runs the no-family screen: on creation it asks NoFamilyModel for pending family invitations and
 * walks through them one dialog at a time, and createDefaultFamily makes a family with the default
 * home name. It listens on the SDK event bus for page-close and family-join events and on
 * AbsFamilyService for family shifts, and each of these finishes the Activity. Model results
 * arrive through a SafeHandler wrapping this presenter rather than the inherited handler, so
 * handleMessage returns false and never calls the parent. onDestroy undoes both registrations.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.FamilyJoinEvent;
import com.tuya.smart.family.event.FamilyJoinEventModel;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.family.model.impl.NoFamilyModel;
import com.tuya.smart.family.view.INoFamilyView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

import java.util.Collections;
import java.util.List;

public class NoFamilyPresenter extends BasePresenter implements PageCloseEvent, OnFamilyChangeObserver, FamilyJoinEvent, Handler.Callback {

    public static final String TAG = NoFamilyPresenter.class.getSimpleName();
    private INoFamilyModel mNoFamilyModel;
    private INoFamilyView mNoFamilyView;
    private Activity mContext;

    /**
     * Index into waitingFamilyList of the invitation on show; it starts at 0 and only grows when
     * showInvitationDialog is called with true.
     */
    private int currentInvitation;
    private List<FamilyBean> waitingFamilyList;//邀请列表

    private AbsFamilyService absFamilyService;

    public NoFamilyPresenter(Activity context, INoFamilyView iNoFamilyView) {
        L.i(TAG, "NoFamilyPresenter on create");

        mContext = context;
        mNoFamilyView = iNoFamilyView;
        TuyaSdk.getEventBus().register(this);

        // SafeHandler wraps this Handler.Callback, so messages posted by the model land in
        // handleMessage below.
        mNoFamilyModel = new NoFamilyModel(mContext, new SafeHandler(this));
        mNoFamilyModel.getWaitingFamily();

        // The lookup result is used without a null check, so the service must be available before
        // this presenter is built.
        absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        absFamilyService.registerFamilyShiftObserver(this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case NoFamilyModel.WHAT_DEFAULT_FAMILY_CREATE_SUC:
                Result result2 = (Result) msg.obj;
                FamilyBean familyBeen = (FamilyBean) result2.obj;
                mNoFamilyView.createSuc(familyBeen);
                break;
            case NoFamilyModel.WHAT_DEFAULT_FAMILY_CREATE_FAIL:
                Result result3 = (Result) msg.obj;
                String error = result3.error;
                String errorCode = result3.errorCode;
                mNoFamilyView.createFail(error, errorCode);
                break;
            case NoFamilyModel.WHAT_GET_WAITING_FAMILY_DATA:
                Result result4 = (Result) msg.obj;
                // A new list replaces the old one, but currentInvitation is not reset, so showing
                // resumes at the same index.
                waitingFamilyList = (List<FamilyBean>) result4.obj;

                // false shows the invitation at the current index without advancing.
                showInvitationDialog(false);

                break;
            default:
                break;
        }
        return false;
    }

    public void showInvitationDialog(boolean nextFlag) {
        // true means the invitation on show was handled, so the index moves on first. Example: a
        // list of 2 at index 0; true makes it 1 and shows the second, and another true makes it 2,
        // equal to the size, so nothing is shown.
        if (nextFlag) {
            currentInvitation++;//增加索引！ 当前的被处理过了！
        }
        L.d(TAG, "showInvitationDialog isContinue=" + nextFlag + " currentIndex=" + currentInvitation);

        // The list is null until the first WHAT_GET_WAITING_FAMILY_DATA arrives, so earlier calls
        // only log and return.
        if (waitingFamilyList == null || waitingFamilyList.isEmpty()) {
            L.w(TAG, "showInvitationDialog waitingFamilyList is empty");
            return;
        }
        if (currentInvitation >= waitingFamilyList.size()) {//处理完了！
            L.w(TAG, "showInvitationDialog currentIndex > invitationSize so done");
            return;
        }

        FamilyBean currentWaitingFamilyBean = waitingFamilyList.get(currentInvitation);

        //show view.
        if (mNoFamilyView != null) {
            mNoFamilyView.showInvitationDialog(currentWaitingFamilyBean);
        }
    }

    public void createDefaultFamily() {
        // The family gets the localized default home name; the other arguments are two zero
        // coordinates, null and an empty list.
        mNoFamilyModel.createFamily(mContext.getString(R.string.ty_home_default_home_name), 0.0, 0.0, null, Collections.emptyList());
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        L.d(TAG, "NoFamilyPresenter  PageCloseEventModel finish..");
        mContext.finish();
    }

    @Override
    public void onEvent(FamilyJoinEventModel familyJoinEventModel) {
        L.d(TAG, "NoFamilyPresenter  FamilyJoinEventModel finish..");
        if (null != mContext) {
            mContext.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so that no event or family shift can finish the Activity
        // after destroy.
        TuyaSdk.getEventBus().unregister(this);
        if (absFamilyService != null){
            absFamilyService.unRegisterFamilyShiftObserver(this);
        }
    }

    @Override
    public void onFamilyShift(long familyId, String familyName) {
        // Any family shift, whatever its id or name, closes this page.
        L.d(TAG, "NoFamilyPresenter  onFamilyShift finish.." + familyId + "--" + familyName);
        mContext.finish();
    }
}
