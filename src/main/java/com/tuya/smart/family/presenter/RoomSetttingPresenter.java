/*
 * Backs the room settings screen: it loads which devices are inside or outside a room, saves the
 * new split, and updates the room itself. Calls go to a RoomSettingModel created with this
 * presenter's handler. handleMessage routes the answers to the view, except a failed room update,
 * which goes straight to a toast.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.family.model.impl.RoomSettingModel;
import com.tuya.smart.family.view.IRoomSettingView;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomSetttingPresenter extends BasePresenter {

    private IRoomSettingModel mModel;

    private IRoomSettingView mView;

    private Context mContext;

    public RoomSetttingPresenter(Context context,IRoomSettingView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new RoomSettingModel(context, mHandler);
    }

    @Override
    public void onDestroy() {
        // Drops the context, view and model so that this presenter no longer holds the destroyed
        // screen.
        mContext = null;
        mView = null;
        mModel = null;
        super.onDestroy();
    }

    public void getRoomDevices(TRoomBean room, long projectId, ArrayList<DeviceInRoomBean> ds) {
        mModel.getRoomDevice(room, projectId, ds);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RoomSettingModel.WHAT_ROOM_DEVICES: {
                Result result = (Result) msg.obj;
                Map<String, List<DeviceInRoomBean>> map = (Map<String, List<DeviceInRoomBean>>) result.obj;
                // The model's map uses the keys "inRoom" and "outRoom"; a missing key gives the
                // view a null list.
                List<DeviceInRoomBean> in = map.get("inRoom");
                List<DeviceInRoomBean> out = map.get("outRoom");
                mView.updateData(in, out);
                break;
            }
            case RoomSettingModel.WHAT_SAVE_FAIL:
                Result result = (Result) msg.obj;
                // Only the error text reaches the view here; the error code is dropped.
                mView.saveError(result.error);
                break;
            case RoomSettingModel.WHAT_SAVE_SUC:
                mView.saveSuc();
                break;
            case RoomSettingModel.WHAT_UPDATE_ROOM_SUC:
                mView.updateRoomSuc();
                break;
            case RoomSettingModel.WHAT_UPDATE_ROOM_FAIL:
                result = (Result) msg.obj;
                // Uses the application context, so the toast does not depend on the screen's
                // lifetime.
                ToastUtil.shortToast(mContext.getApplicationContext(), result.getError());
                break;
        }
        return super.handleMessage(msg);
    }

    public void save(TRoomBean roomBean, List<DeviceInRoomBean> mInDataList, List<DeviceInRoomBean> mOutList) {
        // Only the room id is sent, together with both device lists.
        mModel.save(roomBean.getRoomId(), mInDataList, mOutList);
    }

    public void updateRoom(TRoomBean roomBean) {
        mModel.updateRoom(roomBean);
    }
}
