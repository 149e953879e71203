/*
 * Builds its list and add button in code, then asks RoomManagePresenter for the rooms of one home.
 * The presenter replies through updateData, which rebuilds every row from scratch. No change is
 * applied on screen directly. A delete, a saved order, or a child page returning RESULT_OK each
 * make the page request the room list again, so the rows always show what the presenter last
 * returned. mRooms keeps that list for moveUp. mAllDevices, filled by getDevTypeData, is handed on
 * to the room settings page.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.presenter.RoomManagePresenter;
import com.tuya.smart.family.view.IRoomManageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of a family (extra "familybean", else the current family; route room_manage): one row
 * per room with its device count, opening the room's settings, a button to move it up (saving the
 * new order) and one to delete it; a button adds a room.
 */
public class RoomManageActivity extends Activity implements IRoomManageView {
    private RoomManagePresenter mPresenter;
    private FamilyBean mFamilyBean;
    private LinearLayout mList;
    /**
     * Replaced by each updateData. moveUp only reads it, so the shown order changes only after a
     * save succeeds and the list reloads.
     */
    private List<TRoomBean> mRooms = new ArrayList<>();
    /**
     * Starts empty, so opening a room before getDevTypeData arrives passes an empty device list.
     */
    private ArrayList<DeviceInRoomBean> mAllDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // Without the extra, the home id comes from the family service's current home.
        long homeId = mFamilyBean != null ? mFamilyBean.getHomeId()
                : ((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName())).getCurrentHomeId();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(com.tuya.smart.family.R.string.add_room);
        root.addView(mList);
        root.addView(add);
        setContentView(root);
        mPresenter = new RoomManagePresenter(this, this, homeId);
        // Without the extra, the family comes from the presenter. The add, delete, save and reload
        // handlers all read mFamilyBean's home id.
        if (mFamilyBean == null) {
            mFamilyBean = mPresenter.getDefaultFamilyBean();
        }
        add.setOnClickListener(v -> mPresenter.addRoom(mFamilyBean));
        mPresenter.getRoomList(homeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK (room settings, adding a room) causes a reload. Other
        // result codes leave the list as it is.
        if (resultCode == RESULT_OK) {
            mPresenter.getRoomList(mFamilyBean.getHomeId());
        }
    }

    @Override
    public void updateData(List<TRoomBean> rooms) {
        mRooms = rooms;
        mList.removeAllViews();
        for (TRoomBean room : rooms) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            // Shows the room name with the size of getIds(). A room with three ids reads as
            // "Kitchen (3)".
            name.setText(room.getName() + " (" + room.getIds().size() + ")");
            // The lambda reads mAllDevices when clicked, so it gets the latest list from
            // getDevTypeData.
            name.setOnClickListener(v -> mPresenter.gotoRoomSetting(room, mFamilyBean, mAllDevices));
            Button up = new Button(this);
            up.setText(com.tuya.smart.family.R.string.family_room_up);
            up.setOnClickListener(v -> moveUp(room));
            Button delete = new Button(this);
            delete.setText(com.tuya.smart.family.R.string.family_room_delete);
            delete.setOnClickListener(v -> mPresenter.deleteRoom(mFamilyBean.getHomeId(), room));
            row.addView(name);
            row.addView(up);
            row.addView(delete);
            mList.addView(row);
        }
    }

    private void moveUp(TRoomBean room) {
        // Index in the list last shown. The first row (0) and a room not found (-1) both fail the
        // check, so nothing is saved.
        int index = mRooms.indexOf(room);
        if (index > 0) {
            // Works on a copy so mRooms still matches the rows. For example, with [A, B, C],
            // moving C up removes index 2 and inserts it at 1, giving [A, C, B].
            List<TRoomBean> sorted = new ArrayList<>(mRooms);
            sorted.remove(index);
            sorted.add(index - 1, room);
            mPresenter.saveRoomList(mFamilyBean.getHomeId(), sorted);
        }
    }

    @Override
    public void getRoomListFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> allDevices) {
        // Copied into an ArrayList, the type the room-setting call takes.
        mAllDevices = new ArrayList<>(allDevices);
    }

    @Override
    public void deleteRoomSuc() {
        // The deleted room disappears only when the reloaded list arrives.
        mPresenter.getRoomList(mFamilyBean.getHomeId());
    }

    @Override
    public void deleteRoomFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveSuc() {
        // The new order is shown from the reloaded list, not from the local copy.
        mPresenter.getRoomList(mFamilyBean.getHomeId());
    }

    @Override
    public void saveFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
