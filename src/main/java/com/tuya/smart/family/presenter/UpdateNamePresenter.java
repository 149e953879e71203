/*
 * Serves the name-editing screen for rooms and families: saving a new room name, renaming a room
 * or a family, and listing existing room names. Model work goes to UpdateNameModel with this
 * presenter's handler. The presenter posts two extra codes itself, so the other-room confirmation
 * and the keyboard request reach the view through the same message queue.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IUpdateNameModel;
import com.tuya.smart.family.model.impl.UpdateNameModel;
import com.tuya.smart.family.view.IUpdateNameView;

import java.util.List;

public class UpdateNamePresenter extends BasePresenter {

    /**
     * These local codes share the switch with UpdateNameModel's constants; if one of those
     * equalled 22 or 8, the duplicate case label would stop compilation.
     */
    private static final int WHAT_SHOW_KEYBORD = 22;

    private IUpdateNameModel mModel;

    private IUpdateNameView mView;

    private static final int WHAT_SAVE_OTHER_SUC = 8;

    public UpdateNamePresenter(Context context, IUpdateNameView view) {
        mView = view;
        mModel = new UpdateNameModel(context,mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateNameModel.WHAT_SAVE_SUC:
                Result result = (Result) msg.obj;
                TRoomBean bean = (TRoomBean) result.getObj();
                mView.saveSuc(bean);
                break;
            case UpdateNameModel.WHAT_ROOM_NAMES:
                result = (Result) msg.obj;
                List<String> list = (List<String>) result.obj;
                mView.updateRoomNames(list);
                break;
            // Room-update, save and update failures all end in updateFail with only the error
            // text, so the view cannot tell them apart.
            case UpdateNameModel.WHAT_UPDATE_ROOM_FAIL:
                result = (Result) msg.obj;
                mView.updateFail(result.error);
                break;
            case UpdateNameModel.WHAT_SAVE_FAIL:
                result = (Result) msg.obj;
                mView.updateFail(result.error);
                break;
            case WHAT_SAVE_OTHER_SUC:
                mView.saveOtherSuc();
                break;
            case UpdateNameModel.WHAT_UPDATE_SUC:
                mView.updateSuc();
                break;
            case UpdateNameModel.WHAT_UPDATE_FAIL:
                result = (Result) msg.obj;
                mView.updateFail(result.error);
                break;
            case WHAT_SHOW_KEYBORD:
                mView.showKeyBord();
                break;
            case UpdateNameModel.WHAT_UPDATE_ROOM_SUC:
                mView.updateRoomSuc();
                break;
        }
        return super.handleMessage(msg);
    }

    public void save(long homeId, String roomName) {
        mModel.save(homeId,roomName);
    }

    public void getRoomNames() {
        mModel.getRoomNames();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy; the request methods depend on mModel, so they are not for
        // use after destruction.
        mModel = null;
    }

    public void updateName(FamilyBean mFamilybean) {
        mModel.updateName(mFamilybean);
    }

    public void addOtherRoom(String roomName) {
        // roomName is not used. The method only queues the confirmation, so saveOtherSuc runs on a
        // later handler turn rather than inside this call.
        mHandler.sendEmptyMessage(WHAT_SAVE_OTHER_SUC);
    }

    public void updateRoomName(long roomId, String updateName) {
        mModel.updateRoomName(roomId, updateName);
    }

    public void sendShowKeybord() {
        // Queued rather than called directly, so showKeyBord runs after any work already waiting
        // on the handler.
        mHandler.sendEmptyMessage(WHAT_SHOW_KEYBORD);
    }
}
