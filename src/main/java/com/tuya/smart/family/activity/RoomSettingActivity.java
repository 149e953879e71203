/*
 * Reads the room, a project id and the home's device list from the extras, then lets
 * RoomSetttingPresenter split the devices. The presenter calls updateData with the items in the
 * room and the rest. mBoxes links each bean to its box, with in-room items first. Saving renames
 * the room if the trimmed name differs, then passes the beans split by their current check state
 * to the presenter's save. saveSuc finishes with RESULT_OK. updateRoomSuc only sets RESULT_OK, so
 * after a rename the room list page reloads even if the user leaves without a saved device change.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.presenter.RoomSetttingPresenter;
import com.tuya.smart.family.view.IRoomSettingView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One room's settings (extras "roomBean", "projectId", "allDevices"): its name, and one check box
 * per device or group of the home, checked when it is in the room. Saving renames the room when
 * the name changed and moves the devices and groups whose box changed.
 */
public class RoomSettingActivity extends Activity implements IRoomSettingView {
    private RoomSetttingPresenter mPresenter;
    private TRoomBean mRoom;
    private EditText mName;
    private LinearLayout mList;
    /**
     * Keyed through DeviceInRoomBean.equals (type and id). The linked map keeps the row order when
     * saving.
     */
    private final Map<DeviceInRoomBean, CheckBox> mBoxes = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoom = (TRoomBean) getIntent().getSerializableExtra("roomBean");
        long projectId = getIntent().getLongExtra("projectId", 0L);
        ArrayList<DeviceInRoomBean> all = (ArrayList<DeviceInRoomBean>) getIntent().getSerializableExtra("allDevices");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mName = new EditText(this);
        mName.setText(mRoom.getName());
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText(com.tuya.smart.family.R.string.save);
        root.addView(mName);
        root.addView(mList);
        root.addView(save);
        setContentView(root);
        mPresenter = new RoomSetttingPresenter(this, this);
        save.setOnClickListener(v -> save());
        // A missing device extra becomes an empty list before it reaches the presenter.
        mPresenter.getRoomDevices(mRoom, projectId, all == null ? new ArrayList<>() : all);
    }

    private void save() {
        String name = mName.getText().toString().trim();
        // The trimmed text is compared with the current name. " Kitchen " against "Kitchen" sends
        // no rename.
        if (!name.equals(mRoom.getName())) {
            // The bean is changed before the call, so the later save call also carries the new
            // name.
            mRoom.setName(name);
            mPresenter.updateRoom(mRoom);
        }
        List<DeviceInRoomBean> in = new ArrayList<>();
        List<DeviceInRoomBean> out = new ArrayList<>();
        // Every box is sorted by its current check, not only the changed ones. The presenter gets
        // the full in and out lists.
        for (Map.Entry<DeviceInRoomBean, CheckBox> entry : mBoxes.entrySet()) {
            (entry.getValue().isChecked() ? in : out).add(entry.getKey());
        }
        mPresenter.save(mRoom, in, out);
    }

    @Override
    public void updateData(List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom) {
        // Clears the old map and rows before refilling, so a second updateData replaces the list
        // instead of appending to it.
        mBoxes.clear();
        mList.removeAllViews();
        addRows(inRoom, true);
        addRows(outRoom, false);
    }

    private void addRows(List<DeviceInRoomBean> beans, boolean checked) {
        for (DeviceInRoomBean bean : beans) {
            CheckBox box = new CheckBox(this);
            box.setText(bean.getName());
            box.setChecked(checked);
            mBoxes.put(bean, box);
            mList.addView(box);
        }
    }

    @Override
    public void saveSuc() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateRoomSuc() {
        // Sets the result without finishing. Finishing is left to saveSuc.
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
