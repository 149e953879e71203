/*
 * Backs the add-member screen: it keeps the country name and dialing code for the account field,
 * checks a member before asking the model to add it, and relays the model's replies to the view.
 * It extends RightSettingPresenter, hands the parent the same model through getModel, and passes
 * every message to the parent's handleMessage after its own cases. onActivityResult takes results
 * from two screens: the country list (request 1) and a contact picker (request 2001), whose phone
 * numbers are written into the account field. After a successful add the member is kept for
 * getMemberBean and an event is posted with its home id.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.event.AddMemberEventModel;
import com.tuya.smart.family.model.IAddMemberModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.AddMemberModel;
import com.tuya.smart.family.view.IAddMemberView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.UmengHelper;

import java.util.List;

public class AddMemberPresenter extends RightSettingPresenter {
    private Context mContext;
    private IAddMemberView mView;
    private IAddMemberModel mModel;
    private String mCountryName;
    private String mCountryCode;
    private MemberBean memberBean;

    public AddMemberPresenter(Context context, IAddMemberView view){
        super(context, view);
        this.mContext = context;
        this.mView = view;
        // The model reports through mHandler, so its replies reach handleMessage here and then the
        // parent class.
        this.mModel = new AddMemberModel(context, mHandler);
        initCountryInfo();
    }

    private void initCountryInfo(){
        // Seeds the country from CountryUtils at start; true as the last argument marks the
        // initial value, while a choice from the country list passes false.
        CountryData countryBean = CountryUtils.getCountryData(mContext);
        mCountryName = countryBean.getCountryName();
        mCountryCode = countryBean.getCountryCode();
        mView.setCountry(mCountryName, mCountryCode, true);
    }

    public void selectCountry(){
        UmengHelper.event(mContext, "login_country");
        // Request code 1 is matched in onActivityResult, which reads COUNTRY_NAME and PHONE_CODE
        // from the reply.
        Intent intent = new Intent(mContext, CountryListActivity.class);
        ((Activity)mContext).startActivityForResult(intent, 1);
    }

    public void addMember(MemberBean memberBean, List<RoomAuthBean> selectedRooms, List<String> selectedRuleIds){
        // Role -1 with an empty account is rejected locally with a localized message and an empty
        // error code, so the model is not called; for any other role an empty account passes this
        // check.
        if (memberBean.getRole() == -1 && TextUtils.isEmpty(memberBean.getAccount())) {
            mView.addMemberFail(mContext.getString(R.string.family_custom_member_account_empty), "");
            return;
        }
        mModel.addMember(memberBean, selectedRooms, selectedRuleIds);
    }

    public MemberBean getMemberBean(){
        return this.memberBean;
    }

    public void requestFamilyName(long homeId){
        mModel.requestFamilyName(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case AddMemberModel.WHAT_ADD_MEMBER_FAIL:
                Result obj = (Result) msg.obj;
                String error = obj.error;
                String errorCode = obj.errorCode;
                mView.addMemberFail(error, errorCode);
                break;
            case AddMemberModel.WHAT_ADD_MEMBER_SUC:
                Result obj1 = (Result) msg.obj;
                // The member is stored in the field even when null, but the home-id event is
                // posted only for a non-null member.
                memberBean = (MemberBean) obj1.obj;
                mView.addMemberSuc(memberBean);
                if (memberBean != null) {
                    TuyaSdk.getEventBus().post(new AddMemberEventModel(memberBean.getHomeId()));
                }
                break;
            case AddMemberModel.WHAT_REQUEST_FAMILY_NAME_SUC:
                Result obj2 = (Result) msg.obj;
                String familyName = (String) obj2.obj;
                mView.onGetFamilyName(familyName);
                break;
            default:
                break;
        }
        // Every message is passed on, so the parent can handle the right-setting messages the
        // cases above don't match.
        return super.handleMessage(msg);
    }

    /**
     * responding activity result
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The country list returns the name under COUNTRY_NAME and the dialing code
                    // under PHONE_CODE.
                    String countryName = data.getStringExtra("COUNTRY_NAME");
                    String countryCode = data.getStringExtra("PHONE_CODE");

                    mCountryName = countryName;
                    mCountryCode = countryCode;
                    mView.setCountry(mCountryName, mCountryCode, false);
                }
                break;
            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    String phoneNum = "";
                    ContentResolver contentResolver = mContext.getContentResolver();
                    Uri contactData = data.getData();
                    // A pick that returns no contact URI is ignored.
                    if(contactData == null) break;
                    @SuppressWarnings("deprecation")
                    Cursor cursor = contentResolver.query(contactData,
                            null, null, null, null);
                    // Only the first row is read, to get the contact id, which then selects every
                    // phone number stored for that contact.
                    cursor.moveToFirst();
                    String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    cursor.close();
                    //to get all phone number
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?",
                            new String[]{String.valueOf(contactID)},
                            null);
                    // updateAccount is called once per non-empty number, so a contact with three
                    // numbers triggers three updates in row order.
                    while (phone.moveToNext()) {
                        phoneNum = phone.getString(phone.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phoneNum)) {
                            mView.updateAccount(phoneNum);
                        }
                    }
                    phone.close();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected IRightSettingModel getModel() {
        // Gives the parent RightSettingPresenter the add-member model to work with.
        return mModel;
    }
}
