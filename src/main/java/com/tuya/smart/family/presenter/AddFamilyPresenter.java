/*
 * Drives the create-or-edit family screen by asking the model for the room list as soon as it is
 * built and turning the model's handler messages into view callbacks. Requests from the view go
 * through createFamily or updateFamily to the model, and the outcome comes back later in
 * handleMessage with a Result as the message object. addRoom and gotoFamilySetting open other
 * screens for a result. onActivityResult folds what they return, a new room name or a picked
 * location, back into the view's data. The context passed in must be an Activity, since it is cast
 * to one whenever a screen is launched.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.tuyamesh.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.family.model.impl.AddFamilyModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IAddFamilyView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFamilyPresenter extends BasePresenter {

    private static final String TAG = "AddFamilyPresenter";
    private Context mContext;
    private IAddFamilyModel mModel;
    private IAddFamilyView mView;

    public AddFamilyPresenter(Context context, IAddFamilyView view, boolean LaunchForComplete) {
        this.mContext = context;
        // The model is given mHandler, so its results come back as messages to handleMessage
        // rather than as direct calls.
        this.mModel = new AddFamilyModel(context, mHandler);
        mModel.getRoomList();
        this.mView = view;
        // The launch flag is only logged; nothing else in the presenter reads it.
        L.d(TAG, "LaunchForComplete " + LaunchForComplete);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case unpacks the Result in msg.obj: success cases cast result.obj to the payload (a
        // room list or a FamilyBean), failure cases pass the error text and code to the view.
        switch (msg.what) {
            case AddFamilyModel.WHAT_ROOM_LIST:
                Result result1 = (Result) msg.obj;
                List<RoomCheckBean> mUpdateData = (List<RoomCheckBean>) result1.obj;
                mView.notifyDataChange(mUpdateData);
                break;
            case AddFamilyModel.WHAT_ROOM_LIST_FAIL:
                Result result2 = (Result) msg.obj;
                String error = result2.error;
                String errorCode = result2.errorCode;
                mView.getDefaultRoomFail(error, errorCode);
                break;
            case AddFamilyModel.WHAT_CREATE_SUC:
                Result result3 = (Result) msg.obj;
                FamilyBean  familyBean = (FamilyBean ) result3.obj;
                mView.createSuc(familyBean);
                break;
            case AddFamilyModel.WHAT_CREATE_FAIL:
                Result result4 = (Result) msg.obj;
                String error4 = result4.error;
                String errorCode4 = result4.errorCode;
                mView.createFail(error4, errorCode4);
                break;
            case AddFamilyModel.WHAT_UPDATE_SUC:
                Result result5 = (Result) msg.obj;
                FamilyBean updateBean = (FamilyBean) result5.obj;
                mView.updateSuc(updateBean);
                break;
            case AddFamilyModel.WHAT_UPDATE_FAIL:
                Result result6 = (Result) msg.obj;
                String errorUpdate = result6.error;
                String errorCodeUpdate = result6.errorCode;
                mView.updateFail(errorUpdate, errorCodeUpdate);
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * add distribution network room
     * */
    public void addRoom(){
        // Parameters for the generic name-editing template: the label is the room-name string, the
        // start value is empty, and type add_other_room marks the entry as a new room.
        // onActivityResult takes result code 1002 with an addRoomName extra, which is how a new
        // room gets back into the list.
        final Map<String, String> params = new HashMap<>();
        params.put("update_name", mContext.getString(R.string.room_name));
        params.put("update_value", "");
        params.put("type", "add_other_room");
        // mContext is cast to Activity here, so a non-Activity context would fail at this call.
        TemplateActivityUtils.gotoActivityForResult(UpdateNameActivity.class, (Activity) mContext, mContext.getString(R.string.add_room), "family_update_name.mist", "", params, false, true, 0, 0);
    }

    public void createFamily(String homeName, double lon, double lat, String geoName, List<String> lstRoom){
        // Success or failure is reported later through handleMessage, not returned here.
        this.mModel.createFamily(homeName, lon, lat, geoName, lstRoom);
    }

    public void updateFamily(long homeId, String homeName, double lon, double lat, String geoName, List<String> roomList, boolean overWriteRoom){
        mModel.updateFamily(homeId, homeName, lon, lat, geoName, roomList, overWriteRoom);
    }

    public void gotoFamilySetting(FamilyBean familyBean){
        Intent intent = new Intent(mContext, FamilySettingActivity.class);
        intent.putExtra("familyBean", familyBean);
        // Reuses FamilyManagePresenter's request code, so the setting screen is started with the
        // same code as from the family list.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, FamilyManagePresenter.REQUEST_FAMILY_MANAGE, 0, true);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode: 1002 carries a newly added room name and 10001
        // a chosen location; any other code is ignored.
        switch (resultCode){
            case 1002:
                if(data != null) {
                    String addRoomName = data.getStringExtra("addRoomName");
                    // The new room is appended to the list the view already holds, marked
                    // selected, and that same list is handed back so the view redraws with it.
                    List<RoomCheckBean> newData = mView.getData();
                    RoomCheckBean bean = new RoomCheckBean();
                    bean.name = addRoomName;
                    bean.sel = true;
                    newData.add(bean);
                    mView.notifyDataChange(newData);
                }
                break;
            case 10001:
                if (data != null) {
                    // Missing coordinates default to 0.0, and a null or empty address becomes an
                    // empty string, so setLocation never receives a null address.
                    double lat = data.getDoubleExtra("lat", 0.0);
                    double lng = data.getDoubleExtra("lng", 0.0);
                    String address = data.getStringExtra("address");
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    }
                    mView.setLocation(address, lat, lng);
                }
                break;
        }
    }

}
