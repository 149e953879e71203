/*
 * Fetches and saves a member's room permissions for a home through RoomPickModel, which is given
 * this presenter's handler. handleMessage turns its four result codes into view callbacks: the
 * room list on success, and the error text and code on failure.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.model.IRoomPickModel;
import com.tuya.smart.family.model.impl.RoomPickModel;
import com.tuya.smart.family.view.IRoomPickView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

/**
 *      提供房间这种自定义权限的查询、展示、保存等事务。
 */
public class RoomPickPresenter extends BasePresenter {

    private IRoomPickModel roomPickModel;
    private IRoomPickView view;

    public RoomPickPresenter(Context context, IRoomPickView view) {
        roomPickModel = new RoomPickModel(context,mHandler);
        this.view = view;
    }

    public void requestRoomData(long homeId, long memId){
        roomPickModel.requestRoomData(homeId,memId);
    }

    /**
     * The beans are passed to the model unchanged, in whatever order and with whatever auth flags
     * the view built them.
     */
    public void saveRoomAuthData(long homeId, long memId, List<RoomAuthBean> roomAuthBeans){
        roomPickModel.saveRoomAuthData(homeId, memId, roomAuthBeans);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes not listed here go straight on to the base class.
        switch (msg.what){
            case RoomPickModel.WHAT_GET_ROOM_SUC: {
                Result result = (Result)msg.obj;
                List<RoomAuthBean> list = (List<RoomAuthBean>) result.obj;
                view.reqRoomSuccess(list);
                break;
            }
            case RoomPickModel.WHAT_GET_ROOM_FAIL: {
                Result result = (Result)msg.obj;
                view.reqRoomFailed(result.error,result.errorCode);
                break;
            }
            // A successful save also carries a room list, which is handed to the view as is.
            case RoomPickModel.WHAT_SAVE_ROOM_SUC: {
                Result result = (Result)msg.obj;
                List<RoomAuthBean> list = (List<RoomAuthBean>) result.obj;
                view.saveRoomSuccess(list);
                break;
            }
            case RoomPickModel.WHAT_SAVE_ROOM_FAIL: {
                Result result = (Result)msg.obj;
                view.saveRoomFailed(result.error,result.errorCode);
                break;
            }
        }
        return super.handleMessage(msg);
    }
}
