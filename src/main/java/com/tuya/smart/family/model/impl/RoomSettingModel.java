/*
 * Keeps a baseline of what the room holds, set by getRoomDevice, and saves by comparing the edited
 * lists with it. getRoomDevice must run before save: with the empty starting baseline, save adds
 * everything in inRoom and removes nothing. move sends one add or remove per SDK call, additions
 * first, and updates the baseline after each success.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One room's settings: the home's devices and groups split into those in the room and the others,
 * saving which are in it, and renaming it. Codes (RoomSetttingPresenter): 1 the split ("inRoom",
 * "outRoom"), 2/3 saved or failure, 4/5 renamed or failure.
 */
public class RoomSettingModel extends BaseModel implements IRoomSettingModel {
    public static final int WHAT_ROOM_DEVICES = 1;
    public static final int WHAT_SAVE_SUC = 2;
    public static final int WHAT_SAVE_FAIL = 3;
    public static final int WHAT_UPDATE_ROOM_SUC = 4;
    public static final int WHAT_UPDATE_ROOM_FAIL = 5;

    /** What the room held when it was loaded: saving moves only the items that changed side. */
    private List<DeviceInRoomBean> mInRoom = new ArrayList<>();

    public RoomSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getRoomDevice(TRoomBean room, long projectId, ArrayList<DeviceInRoomBean> allDevices) {
        // A copy, so the baseline and the room bean do not change each other; membership is tested
        // with DeviceInRoomBean's equals.
        mInRoom = new ArrayList<>(room.getIds());
        List<DeviceInRoomBean> out = new ArrayList<>();
        for (DeviceInRoomBean bean : allDevices) {
            // Items of the room that are missing from allDevices still appear under inRoom.
            if (!mInRoom.contains(bean)) {
                out.add(bean);
            }
        }
        Map<String, List<DeviceInRoomBean>> map = new HashMap<>();
        // Another copy, so whatever the receiver does to the list leaves the baseline alone.
        map.put("inRoom", new ArrayList<>(mInRoom));
        map.put("outRoom", out);
        resultSuccess(WHAT_ROOM_DEVICES, map);
    }

    @Override
    public void save(long roomId, List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom) {
        // Only items that changed side are sent. Example: baseline {A, B}, inRoom {A, C} and
        // outRoom {B, D} give toAdd [C] and toRemove [B]; an item in neither list is left as it
        // is.
        List<DeviceInRoomBean> toAdd = new ArrayList<>();
        List<DeviceInRoomBean> toRemove = new ArrayList<>();
        for (DeviceInRoomBean bean : inRoom) {
            if (!mInRoom.contains(bean)) {
                toAdd.add(bean);
            }
        }
        for (DeviceInRoomBean bean : outRoom) {
            if (mInRoom.contains(bean)) {
                toRemove.add(bean);
            }
        }
        move(TuyaHomeSdk.newRoomInstance(roomId), toAdd, toRemove);
    }

    private void move(final ITuyaRoom room, final List<DeviceInRoomBean> toAdd, final List<DeviceInRoomBean> toRemove) {
        if (toAdd.isEmpty() && toRemove.isEmpty()) {
            resultSuccess(WHAT_SAVE_SUC, null);
            return;
        }
        final boolean add = !toAdd.isEmpty();
        // The lists are consumed from the front, so after a failure the baseline already holds the
        // moves that succeeded, and a new save sends only the rest.
        final DeviceInRoomBean bean = add ? toAdd.remove(0) : toRemove.remove(0);
        IResultCallback next = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_SAVE_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                if (add) {
                    mInRoom.add(bean);
                } else {
                    mInRoom.remove(bean);
                }
                move(room, toAdd, toRemove);
            }
        };
        // Groups are moved by a numeric id; Long.parseLong throws NumberFormatException on an id
        // that is not a number.
        boolean group = bean.getType() == BizParentTypeEnum.GROUP.getType();
        if (group && add) {
            room.addGroup(Long.parseLong(bean.getId()), next);
        } else if (group) {
            room.removeGroup(Long.parseLong(bean.getId()), next);
        } else if (add) {
            room.addDevice(bean.getId(), next);
        } else {
            room.removeDevice(bean.getId(), next);
        }
    }

    @Override
    public void updateRoom(TRoomBean roomBean) {
        // Only the name is sent; the bean's picture and ids are not saved here.
        TuyaHomeSdk.newRoomInstance(roomBean.getRoomId()).updateRoom(roomBean.getName(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_ROOM_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_UPDATE_ROOM_SUC, null);
            }
        });
    }
}
