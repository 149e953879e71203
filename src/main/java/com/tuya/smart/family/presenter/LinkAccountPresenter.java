/*
 * Links an account to a family member for the link-account screen. It keeps the selected country
 * name and phone code, seeded from CountryUtils at construction and replaced by the country
 * picker's result, and forwards link requests to LinkAccountModel, whose success or failure
 * Message reaches ILinkAccountView through handleMessage. The model is also exposed to
 * RightSettingPresenter through getModel, and every message is passed on to the parent afterwards.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.R;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.LinkAccountModel;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.syteno.stencil.utils.UmengHelper;

import java.util.List;

public class LinkAccountPresenter extends RightSettingPresenter {
    private ILinkAccountModel mModle;
    private ILinkAccountView mView;
    private String mCountryName;
    private String mCountryCode;
    /**
     * Kept as a plain Context, but selectCountry casts it to Activity, so it must be one.
     */
    private Context mContext;
    public LinkAccountPresenter(Context context, ILinkAccountView iLinkAccountView) {
        super(context, iLinkAccountView);
        mContext=context;
        mModle = new LinkAccountModel(context, mHandler);
        mView = iLinkAccountView;
        initCountryInfo();
    }

    private void initCountryInfo() {
        CountryData countryData = CountryUtils.getCountryData(mContext);
        mCountryName = countryData.getCountryName();
        mCountryCode = countryData.getCountryCode();
        // true marks this starting value from CountryUtils; onActivityResult passes false for a
        // country the user picked.
        mView.setCountry(mCountryName, mCountryCode, true);
    }

    public void selectCountry() {
        // Request code 1 is the one onActivityResult checks, so the two values must change
        // together.
        UmengHelper.event(mContext, "login_country");
        ((Activity) mContext).startActivityForResult(new Intent(mContext, CountryListActivity.class), 1);
    }

    public void linkAccount(Long homeId, long memberId, String region, String account, int role, List<RoomAuthBean> selectRoomAuthIds, List<String> selectRuleAuthIds) {
        // Role -1 is the custom role, and such a member needs an account: an empty one fails at
        // once with an empty error code and no model call, while other roles may pass an empty
        // account.
        if(role==-1 && TextUtils.isEmpty(account)){
            mView.linkAccountFail(mContext.getString(R.string.family_custom_member_account_empty),"");
        }else{
            mModle.linkAccount(homeId, memberId, region, account, role, selectRoomAuthIds, selectRuleAuthIds);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The COUNTRY_NAME and PHONE_CODE extras are read only when the picker returned
            // RESULT_OK for request code 1.
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mView.setCountry(mCountryName, mCountryCode, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LinkAccountModel.WHAT_LINK_ACCOUNT_SUC:
                Result result1 = (Result) msg.obj;
                // Success carries a String result that is passed to the view as it is.
                mView.linkAccountSuc((String) result1.obj);
                break;
            case LinkAccountModel.WHAT_LINK_ACCOUNT_FAIL:
                Result result2 = (Result) msg.obj;
                mView.linkAccountFail(result2.error, result2.errorCode);
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected IRightSettingModel getModel() {
        return mModle;
    }
}
