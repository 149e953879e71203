package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.presenter.AddMemberPresenter;
import com.tuya.smart.family.view.IAddMemberView;
import com.tuya.smart.family.widget.RoleDialog;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Adds a member to a family (template data "projectId", "familyName", "role" of the editor): name,
 * country, account (typed or picked from the contacts), role, and for a custom member the rooms
 * and scenes it may use.
 */
public class AddMemberActivity extends Activity implements IAddMemberView {
    static final int PICK_CONTACT = 2001;
    static final int PICK_ROOMS = 11;
    static final int PICK_SCENES = 12;
    private AddMemberPresenter mPresenter;
    private long mHomeId;
    private int mEditorRole;
    private int mRole;
    private String mCountryCode;
    private TextView mFamily;
    private EditText mName;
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
        Map<?, ?> data = (Map<?, ?>) getIntent().getSerializableExtra("_template_data_");
        mHomeId = ((Number) data.get("projectId")).longValue();
        mEditorRole = ((Number) data.get("role")).intValue();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mFamily = add(root, new TextView(this));
        mFamily.setText((String) data.get("familyName"));
        mName = add(root, new EditText(this));
        mName.setHint(R.string.family_member_name_hint);
        mCountry = add(root, new TextView(this));
        mAccount = add(root, new EditText(this));
        mAccount.setHint(R.string.family_member_account_hint);
        TextView contacts = add(root, new TextView(this));
        contacts.setText(R.string.family_member_contacts);
        mRoleView = add(root, new TextView(this));
        mRooms = add(root, new TextView(this));
        mScenes = add(root, new TextView(this));
        Button save = add(root, new Button(this));
        save.setText(R.string.save);
        setContentView(root);

        mPresenter = new AddMemberPresenter(this, this);
        setRole(0);
        mCountry.setOnClickListener(v -> mPresenter.selectCountry());
        contacts.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT));
        mRoleView.setOnClickListener(v -> mPresenter.showRightSettingDialog(this, mHomeId, 0, mEditorRole, mRole, true));
        mRooms.setOnClickListener(v -> startActivityForResult(pick(RoomPickActivity.class), PICK_ROOMS));
        mScenes.setOnClickListener(v -> startActivityForResult(pick(ScenePickActivity.class), PICK_SCENES));
        save.setOnClickListener(v -> {
            MemberBean bean = new MemberBean();
            bean.setHomeId(mHomeId);
            bean.setMemberName(mName.getText().toString());
            bean.setCountryCode(mCountryCode);
            bean.setAccount(mAccount.getText().toString());
            bean.setRole(mRole);
            mPresenter.addMember(bean, mSelectedRooms, mSelectedRules);
        });
        if (mFamily.getText().length() == 0) {
            mPresenter.requestFamilyName(mHomeId);
        }
    }

    private <V extends View> V add(LinearLayout root, V view) {
        root.addView(view);
        return view;
    }

    private Intent pick(Class<?> page) {
        return new Intent(this, page).putExtra("homeId", mHomeId).putExtra("memberId", 0L).putExtra("pick", true);
    }

    private void setRole(int role) {
        mRole = role;
        mRoleView.setText(RoleDialog.roleName(this, role));
        int custom = role == -1 ? View.VISIBLE : View.GONE;
        mRooms.setVisibility(custom);
        mScenes.setVisibility(custom);
        getRoomAuthSuc(mSelectedRooms == null ? 0 : mSelectedRooms.size());
        getSceneAuthSuc(mSelectedRules == null ? 0 : mSelectedRules.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ROOMS && resultCode == RESULT_OK) {
            mSelectedRooms = new ArrayList<>();
            for (long id : data.getLongArrayExtra("roomIds")) {
                RoomAuthBean room = new RoomAuthBean();
                room.setRoomId(id);
                room.setAuth(true);
                mSelectedRooms.add(room);
            }
            getRoomAuthSuc(mSelectedRooms.size());
        } else if (requestCode == PICK_SCENES && resultCode == RESULT_OK) {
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
    public void addMemberSuc(MemberBean memberBean) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addMemberFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetFamilyName(String familyName) {
        mFamily.setText(familyName);
    }

    @Override
    public void updateAccount(String account) {
        mAccount.setText(account);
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
