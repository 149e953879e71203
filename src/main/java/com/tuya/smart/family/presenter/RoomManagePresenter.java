/*
 * Drives the room management screen: loading, saving and deleting a home's rooms, and opening the
 * screens to add or edit a room. Requests go to a RoomManageModel built with this presenter's
 * handler, and its results come back as messages that handleMessage forwards to the view. From
 * construction until onDestroy the presenter also listens on the SDK event bus. A type 10001 event
 * reloads the rooms of the home given at construction.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.family.model.impl.RoomManageModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {

    private IRoomManageModel mRoomModel;

    private IRoomManageView mView;

    private Context mContext;

    /**
     * Home used only for event-driven reloads; getRoomList, saveRoomList and deleteRoom take their
     * own homeId.
     */
    private long mHomeId;

    public RoomManagePresenter (Context context, IRoomManageView view, long homeId) {
        this.mContext = context;
        this.mView = view;
        mRoomModel = new RoomManageModel(context, mHandler);
        this.mHomeId = homeId;
        // Must be paired with the unregister in onDestroy, or bus events keep reaching this
        // presenter after its screen is gone.
        TuyaSdk.getEventBus().register(this);
    }

    public void getRoomList(long homeId) {
        mRoomModel.getRooms(homeId);
    }

    public void saveRoomList(long homeId, List<TRoomBean> data) {
        mRoomModel.saveRooms(homeId, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RoomManageModel.WHAT_ROOM_LIST:
                // result is declared here but is scoped to the whole switch block, so the later
                // cases assign it without redeclaring.
                Result result = (Result) msg.obj;
                List<TRoomBean> roomBeanList = (List<TRoomBean>) result.obj;
                mView.updateData(roomBeanList);
                break;
            case RoomManageModel.WHAT_ROOM_LIST_FAIL:
                result = (Result) msg.obj;
                mView.getRoomListFail(result.error, result.errorCode);
                break;
            // The delete and save success codes give the view nothing but the fact of success, so
            // msg.obj is not read for them.
            case RoomManageModel.WHAT_DELETE_ROOM_SUC:
                mView.deleteRoomSuc();
                break;
            case RoomManageModel.WHAT_DELETE_ROOM_FAIL:
                result = (Result) msg.obj;
                mView.deleteRoomFail(result.error, result.errorCode);
                break;
            case RoomManageModel.WHAT_SAVE_FAIL:
                result = (Result) msg.obj;
                mView.saveFail(result.error, result.errorCode);
                break;
            case RoomManageModel.WHAT_SAVE_SUC:
                mView.saveSuc();
                break;
            case RoomManageModel.WHAT_DEV_DATA:
                result = (Result) msg.obj;
                List<DeviceInRoomBean> beanList = (List<DeviceInRoomBean>) result.obj;
                mView.getDevTypeData(beanList);
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Opens the shared name-editing template for a new room. The map's keys give that screen its
     * label, an empty starting value, the add_room mode and the owning family. mContext must be an
     * Activity, because it is cast for the result-returning launch.
     */
    public void addRoom(FamilyBean familybean) {
        /**
         * 子房间
         */
        Map<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put("update_name", mContext.getString(R.string.room_name));
        tempMap.put("update_value", "");
        tempMap.put("type", "add_room");
        tempMap.put("familybean", familybean);
        TemplateActivityUtils.gotoActivityForResult(
                UpdateNameActivity.class,
                (Activity) mContext,
                mContext.getString(R.string.add_room),
                "family_update_name.mist",
                "",
                tempMap, false, true,
                0,
                3
        );
    }


    /**
     * Passes the room, the family's home id under projectId, and the full device list to
     * RoomSettingActivity. Like addRoom, it needs mContext to be an Activity.
     */
    public void gotoRoomSetting(TRoomBean bean, FamilyBean familybean, ArrayList<DeviceInRoomBean> allDevice) {
        Intent intent = new Intent(mContext, RoomSettingActivity.class);
        intent.putExtra("roomBean", bean);
        intent.putExtra("projectId", familybean.getHomeId());
        intent.putExtra("allDevices", allDevice);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 3, false);
    }

    public void deleteRoom(long homeId, TRoomBean bean) {
        mRoomModel.deleteRoom(homeId, bean);
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel event) {
        switch (event.getTpye()) {
            // Only this event type is acted on. It reloads rooms for mHomeId, and the list reaches
            // the view through the usual WHAT_ROOM_LIST message.
            case 10001:
                mRoomModel.getRooms(mHomeId);
                break;
        }
    }

    public FamilyBean getDefaultFamilyBean() {
        return mRoomModel.getDefaultFamilyBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event-bus subscription made in the constructor.
        TuyaSdk.getEventBus().unregister(this);
    }
}
