/*
 * Backs the family list screen: it loads the user's families, hides those with status 3, saves a
 * reordered list and opens screens to edit or add a family. The view is also the Activity used to
 * start those screens, so it must be an Activity. Model replies come back through mHandler; every
 * reply first hides the loading indicator, and a load failure is shown through the same saveFail
 * callback as a save failure.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.family.model.impl.FamilyManageModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IFamilyManageView;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyManagePresenter extends BasePresenter {

    private IFamilyManageModel mModel;
    private IFamilyManageView mView;
    private Activity mActivity;

    /**
     * Request code for the family-setting screen; AddFamilyPresenter uses it too when it opens
     * that screen.
     */
    public static final int REQUEST_FAMILY_MANAGE = 0x05;
    public FamilyManagePresenter(Context context, IFamilyManageView view){
        super();
        this.mModel = new FamilyManageModel(context, mHandler);
        this.mView = view;
        // The view is cast to Activity, so any other view implementation throws ClassCastException
        // here.
        this.mActivity = (Activity) view;
    }

    public void getFamilyData(){
        mModel.getFamilyBean();
    }

    @Override
    public boolean handleMessage(Message msg) {
        ProgressUtil.hideLoading();
        switch (msg.what){
            case FamilyManageModel.WHAT_GET_FAMILY_DATA_FAIL:
            case FamilyManageModel.WHAT_SAVE_FAMILY_FAIL:
                Result obj3 = (Result) msg.obj;
                String errorMsg = obj3.error;
                String errorId = obj3.errorCode;
                mView.saveFail(errorMsg, errorId);
                break;
            case FamilyManageModel.WHAT_SAVE_FAMILY_SUC:
                mView.saveSuc();
                break;
            case FamilyManageModel.WHAT_GET_FAMILY_DATA:
                Result result = (Result) msg.obj;
                List<FamilyBean> familySet = (List<FamilyBean>) result.obj;
                // Filter out the family information we have rejected
                mView.updateData(filterRejectFamily(familySet));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private List<FamilyBean> filterRejectFamily(List<FamilyBean> familySet) {
        // A null or empty list is returned unchanged rather than copied.
        if (familySet == null || familySet.isEmpty()) {
            return familySet;
        }
        // Otherwise a new list keeps every family whose status is not 3, e.g. statuses 1, 3, 2
        // yield the families with 1 and 2 in the same order.
        List<FamilyBean> data = new ArrayList<>();
        for (FamilyBean familyBean : familySet) {
            // status 3: rejected
            if (familyBean.getFamilyStatus() != 3) {
                data.add(familyBean);
            }
        }
        return data;
    }

    public void saveFamily(List<FamilyBean> mDataList) {
        mModel.saveFamily(mDataList);
    }

    public void gotoFamilySetting(FamilyBean familyBean){
        Intent intent = new Intent(mActivity, FamilySettingActivity.class);
        intent.putExtra("familyBean", familyBean);
        ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_FAMILY_MANAGE, 0, false);
    }

    public void addFamily() {
        // Opens the add-family template screen for a result with request code 20000.
        TemplateActivityUtils.gotoActivityForResult(AddFamilyActivity.class, mActivity, "family_add_family.mist", null, 20000, 3);
    }

}
