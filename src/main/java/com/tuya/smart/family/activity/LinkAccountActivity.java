package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.R;
import com.tuya.smart.family.presenter.LinkAccountPresenter;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.family.widget.RoleDialog;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Links an account to a member that has none (extras "homeId", "memberId", "role" of the user,
 * "memberRole"): country, account, role, and for a custom member its rooms and scenes. The
 * account and role linked go back as "account" and "memberRole".
 */
public class LinkAccountActivity extends Activity implements ILinkAccountView {
    private LinkAccountPresenter mPresenter;
    private long mHomeId;
    private long mMemberId;
    private int mEditorRole;
    private int mRole;
    private String mCountryCode;
    private TextView mCountry;
    private EditText mAccount;
    private TextView mRoleView;
    private TextView mRooms;
    private TextView mScenes;
    private List<RoomAuthBean> mSelectedRooms;
    private List<String> mSelectedRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomeId = getIntent().getLongExtra("homeId", 0L);
        mMemberId = getIntent().getLongExtra("memberId", 0L);
        mEditorRole = getIntent().getIntExtra("role", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCountry = add(root, new TextView(this));
        mAccount = add(root, new EditText(this));
        mAccount.setHint(R.string.family_member_account_hint);
        mRoleView = add(root, new TextView(this));
        mRooms = add(root, new TextView(this));
        mScenes = add(root, new TextView(this));
        Button link = add(root, new Button(this));
        link.setText(R.string.family_member_link_account);
        setContentView(root);

        mPresenter = new LinkAccountPresenter(this, this);
        setRole(getIntent().getIntExtra("memberRole", 0));
        mCountry.setOnClickListener(v -> mPresenter.selectCountry());
        mRoleView.setOnClickListener(v -> mPresenter.showRightSettingDialog(this, mHomeId, mMemberId, mEditorRole, mRole, true));
        mRooms.setOnClickListener(v -> startActivityForResult(pick(RoomPickActivity.class), AddMemberActivity.PICK_ROOMS));
        mScenes.setOnClickListener(v -> startActivityForResult(pick(ScenePickActivity.class), AddMemberActivity.PICK_SCENES));
        link.setOnClickListener(v -> mPresenter.linkAccount(mHomeId, mMemberId, mCountryCode,
                mAccount.getText().toString(), mRole, mSelectedRooms, mSelectedRules));
    }

    private <V extends View> V add(LinearLayout root, V view) {
        root.addView(view);
        return view;
    }

    private Intent pick(Class<?> page) {
        return new Intent(this, page).putExtra("homeId", mHomeId).putExtra("memberId", mMemberId).putExtra("pick", true);
    }

    private void setRole(int role) {
        mRole = role;
        mRoleView.setText(RoleDialog.roleName(this, role));
        int custom = role == -1 ? View.VISIBLE : View.GONE;
        mRooms.setVisibility(custom);
        mScenes.setVisibility(custom);
        if (role == -1 && mSelectedRooms == null && mSelectedRules == null) {
            mPresenter.queryCustomInfo(mHomeId, mMemberId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddMemberActivity.PICK_ROOMS && resultCode == RESULT_OK) {
            mSelectedRooms = new ArrayList<>();
            for (long id : data.getLongArrayExtra("roomIds")) {
                RoomAuthBean room = new RoomAuthBean();
                room.setRoomId(id);
                room.setAuth(true);
                mSelectedRooms.add(room);
            }
            getRoomAuthSuc(mSelectedRooms.size());
        } else if (requestCode == AddMemberActivity.PICK_SCENES && resultCode == RESULT_OK) {
            mSelectedRules = new ArrayList<>(Arrays.asList(data.getStringArrayExtra("ruleIds")));
            getSceneAuthSuc(mSelectedRules.size());
        } else {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showRightSettingDialog(Context context, long homeId, long memberId, int editorRole, int memberRole, boolean functionOpen, boolean hasAccount) {
        RoleDialog.show(context, editorRole, memberRole, functionOpen, hasAccount, this::setRole);
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        mCountryCode = countryCode;
        mCountry.setText(countryName + " +" + countryCode);
    }

    @Override
    public void linkAccountSuc(String account) {
        setResult(RESULT_OK, new Intent().putExtra("account", account).putExtra("memberRole", mRole));
        finish();
    }

    @Override
    public void linkAccountFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSceneAuthSuc(int count) {
        mScenes.setText(getString(R.string.family_member_scene_rights, count));
    }

    @Override
    public void getSceneAuthFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getRoomAuthSuc(int count) {
        mRooms.setText(getString(R.string.family_member_room_rights, count));
    }

    @Override
    public void getRoomAuthFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
