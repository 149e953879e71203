/*
 * Reads the home and member ids, then asks RoomPickPresenter for the member's room rights.
 * reqRoomSuccess keeps those beans and builds one check box per bean. Each box writes its state
 * straight into its bean, so saving only has to filter the beans by isAuth. In pick mode the
 * checked room ids are returned to the caller and the presenter is not called. Otherwise the
 * presenter saves them, and success finishes with RESULT_OK.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tuya.smart.family.presenter.RoomPickPresenter;
import com.tuya.smart.family.view.IRoomPickView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room rights of a member (extras "homeId", "memberId"): one check box per room of the home;
 * saving keeps the checked rooms. With extra "pick" (a member being added or linked) the checked
 * rooms go back to the caller as "roomIds" instead.
 */
public class RoomPickActivity extends Activity implements IRoomPickView {
    private RoomPickPresenter mPresenter;
    private LinearLayout mList;
    /**
     * Holds the same bean objects the boxes edit, so the save handler sees the checks without
     * reading any view.
     */
    private final List<RoomAuthBean> mRooms = new ArrayList<>();
    private long mHomeId;
    private long mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0.
        mHomeId = getIntent().getLongExtra("homeId", 0L);
        mMemberId = getIntent().getLongExtra("memberId", 0L);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText(com.tuya.smart.family.R.string.save);
        root.addView(mList);
        root.addView(save);
        setContentView(root);
        mPresenter = new RoomPickPresenter(this, this);
        save.setOnClickListener(v -> {
            // The checked beans keep the order the presenter delivered them in.
            List<RoomAuthBean> checked = new ArrayList<>();
            for (RoomAuthBean bean : mRooms) {
                if (bean.isAuth()) {
                    checked.add(bean);
                }
            }
            if (getIntent().getBooleanExtra("pick", false)) {
                // For example, rooms 10 (checked), 11 and 12 (checked) give {10, 12}. With nothing
                // checked, the array is empty.
                long[] ids = new long[checked.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = checked.get(i).getRoomId();
                }
                setResult(RESULT_OK, new Intent().putExtra("roomIds", ids));
                finish();
                return;
            }
            mPresenter.saveRoomAuthData(mHomeId, mMemberId, checked);
        });
        mPresenter.requestRoomData(mHomeId, mMemberId);
    }

    @Override
    public void reqRoomSuccess(List<RoomAuthBean> list) {
        // Refilled in place because the field is final. The previous rooms and rows are dropped.
        mRooms.clear();
        mRooms.addAll(list);
        mList.removeAllViews();
        for (RoomAuthBean bean : list) {
            CheckBox box = new CheckBox(this);
            box.setText(bean.getName());
            // The check is set before the listener is attached, so filling the box doesn't call
            // setAuth.
            box.setChecked(bean.isAuth());
            box.setOnCheckedChangeListener((b, checked) -> bean.setAuth(checked));
            mList.addView(box);
        }
    }

    @Override
    public void reqRoomFailed(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveRoomSuccess(List<RoomAuthBean> list) {
        // Finishes with no data. The caller gets only the result code.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveRoomFailed(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
