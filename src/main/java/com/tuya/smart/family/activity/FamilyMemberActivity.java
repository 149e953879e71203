/*
 * Shows one member and lets an editor change it. Fields are read from the template data; when
 * "isAdmin" is true, taps go to FamilyMemberPresenter (name, role, devices, rights counts) or
 * ChangeAvatarPresenter (head picture). Role changes are applied to mMember before the server
 * answers, and mSavedRole keeps the old value so a failure can undo it. The custom-role rows are
 * refreshed in onStart on each return. Every successful change calls setResult(RESULT_OK) so the
 * opener knows to refresh.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.presenter.ChangeAvatarPresenter;
import com.tuya.smart.family.presenter.FamilyMemberPresenter;
import com.tuya.smart.family.view.IFamilyMemberView;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.tuya.smart.family.widget.RoleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of one member (template data "member", "isAdmin": the user may edit it,
 * "familyBean", "role" of the user): head picture, name, role, for a custom member its rooms and
 * scenes, linking an account when it has none, and the devices it may use.
 */
public class FamilyMemberActivity extends Activity implements IFamilyMemberView, IUploadAvatarView {
    /**
     * Request code for the rooms and scenes pages. onActivityResult does not handle it; the counts
     * are re-queried in onStart when this page returns to the front.
     */
    static final int RIGHTS = 21;
    /**
     * Request code for LinkAccountActivity, whose result carries the new account and role.
     */
    static final int LINK = 22;
    private FamilyMemberPresenter mPresenter;
    private ChangeAvatarPresenter mAvatarPresenter;
    private MemberBean mMember;
    private long mHomeId;
    private int mEditorRole;
    /**
     * The role from before the latest role change request, restored by updateMemberRoleFail.
     */
    private int mSavedRole;
    private TextView mAvatar;
    private EditText mName;
    private TextView mRole;
    private TextView mRooms;
    private TextView mScenes;
    private TextView mLink;
    private TextView mDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> data = (Map<?, ?>) getIntent().getSerializableExtra("_template_data_");
        mMember = (MemberBean) data.get("member");
        // "familyBean" must be present; only its home id is kept.
        mHomeId = ((FamilyBean) data.get("familyBean")).getHomeId();
        mEditorRole = ((Number) data.get("role")).intValue();
        // Editing is allowed only when "isAdmin" is exactly Boolean.TRUE; a missing or non-Boolean
        // value makes the page read-only.
        boolean editable = Boolean.TRUE.equals(data.get("isAdmin"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mAvatar = add(root, new TextView(this));
        mName = add(root, new EditText(this));
        Button saveName = add(root, new Button(this));
        saveName.setText(R.string.save);
        mRole = add(root, new TextView(this));
        mRooms = add(root, new TextView(this));
        mScenes = add(root, new TextView(this));
        mLink = add(root, new TextView(this));
        mLink.setText(R.string.family_member_link_account);
        mDevices = add(root, new TextView(this));
        setContentView(root);

        mAvatar.setText(mMember.getHeadUrl());
        mName.setText(mMember.getMemberName());
        mName.setEnabled(editable);
        // Runs before the presenters exist, so its custom-info query is skipped here and left to
        // onStart.
        showRole();
        mPresenter = new FamilyMemberPresenter(this, mMember.getMemberId(), this);
        mAvatarPresenter = new ChangeAvatarPresenter(this, this);
        if (editable) {
            mAvatar.setOnClickListener(v -> mAvatarPresenter.selectAvatar());
            saveName.setOnClickListener(v -> {
                mMember.setMemberName(mName.getText().toString());
                mPresenter.updateMemberName(mMember);
            });
            mRole.setOnClickListener(v -> mPresenter.showRightSettingDialog(this, mHomeId, mMember.getMemberId(),
                    mEditorRole, mMember.getRole(), hasAccount()));
            mRooms.setOnClickListener(v -> startActivityForResult(rights(RoomPickActivity.class), RIGHTS));
            mScenes.setOnClickListener(v -> startActivityForResult(rights(ScenePickActivity.class), RIGHTS));
            mLink.setOnClickListener(v -> startActivityForResult(new Intent(this, LinkAccountActivity.class)
                    .putExtra("homeId", mHomeId).putExtra("memberId", mMember.getMemberId())
                    .putExtra("role", mEditorRole).putExtra("memberRole", mMember.getRole()), LINK));
        } else {
            saveName.setVisibility(View.GONE);
        }
    }

    private <V extends View> V add(LinearLayout root, V view) {
        root.addView(view);
        return view;
    }

    /**
     * A member counts as having an account only when the account is neither null nor empty.
     */
    private boolean hasAccount() {
        return mMember.getAccount() != null && !mMember.getAccount().isEmpty();
    }

    private Intent rights(Class<?> page) {
        return new Intent(this, page).putExtra("homeId", mHomeId).putExtra("memberId", mMember.getMemberId());
    }

    private void showRole() {
        mRole.setText(RoleDialog.roleName(this, mMember.getRole()));
        // Role -1 is the custom role, the only one whose rooms and scenes rows are shown.
        int custom = mMember.getRole() == -1 ? View.VISIBLE : View.GONE;
        mRooms.setVisibility(custom);
        mScenes.setVisibility(custom);
        mLink.setVisibility(hasAccount() ? View.GONE : View.VISIBLE);
        // mPresenter is null on the first call from onCreate, so the query waits for onStart.
        if (mMember.getRole() == -1 && mPresenter != null) {
            mPresenter.queryCustomInfo(mHomeId, mMember.getMemberId());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMember.getRole() == -1) {
            mPresenter.queryCustomInfo(mHomeId, mMember.getMemberId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A linked account may also change the role; if "memberRole" is missing, the current role
        // is kept. The rows are redrawn because the link row should now hide.
        if (requestCode == LINK && resultCode == RESULT_OK) {
            mMember.setAccount(data.getStringExtra("account"));
            mMember.setRole(data.getIntExtra("memberRole", mMember.getRole()));
            showRole();
            setResult(RESULT_OK);
        } else if (requestCode == ChangeAvatarPresenter.CHOOSE_FROM_LOCAL) {
            mAvatarPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The file is saved only when the read permission was granted; a denial or an empty result
        // array does nothing.
        if (requestCode == ChangeAvatarPresenter.READ_EXTERNAL_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mAvatarPresenter.saveFile();
        }
    }

    @Override
    public void avatarFileName(String fileName, String imageUri) {
        // The head URL is set on mMember before the upload is confirmed, and it is not rolled back
        // on failure.
        mMember.setHeadUrl(imageUri);
        mPresenter.updateMemberAvatar(mMember, imageUri);
    }

    @Override
    public void showRightSettingDialog(Context context, long homeId, long memberId, int editorRole, int memberRole, boolean functionOpen, boolean hasAccount) {
        // The chosen role is set on mMember before the request, and the old one is kept in
        // mSavedRole for updateMemberRoleFail. The rows are redrawn only in updateMemberRoleSuc.
        RoleDialog.show(context, editorRole, memberRole, functionOpen, hasAccount, role -> {
            mSavedRole = mMember.getRole();
            mMember.setRole(role);
            mPresenter.updateMemberRole(mMember);
        });
    }

    @Override
    public void getMemberDeviceListSuc(HashMap map) {
        // Each entry becomes one line: key, colon, then the device names separated by spaces. For
        // example, a key "Hall" with devices "Lamp" and "Fan" gives "Hall: Lamp Fan". Values must
        // be Lists of MemberDeviceBean or the casts throw; trim drops the last newline.
        StringBuilder text = new StringBuilder();
        for (Object entry : map.entrySet()) {
            Map.Entry<?, ?> room = (Map.Entry<?, ?>) entry;
            text.append(room.getKey()).append(':');
            for (Object device : (List<?>) room.getValue()) {
                text.append(' ').append(((MemberDeviceBean) device).getName());
            }
            text.append('\n');
        }
        mDevices.setText(text.toString().trim());
    }

    @Override
    public void getMemberDeviceListFial(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateMemberNameSuc(String name) {
        mName.setText(name);
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberNameFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateMemberAdminSuc() {
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberAdminStatusFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateMemberRoleSuc(int role) {
        // The role from the answer replaces the one set in the dialog, and showRole redraws the
        // rows for it.
        mMember.setRole(role);
        showRole();
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberRoleFail(String error, String errorCode) {
        // Undoes the change made in the dialog callback. showRole is not needed because the rows
        // were never redrawn for the failed role.
        mMember.setRole(mSavedRole);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateMemberAvatarSuc(String filePath) {
        mAvatar.setText(filePath);
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberAvatarFail(String error, String errorCode) {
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
        // Both presenters are released, since each was created in onCreate.
        mPresenter.onDestroy();
        mAvatarPresenter.onDestroy();
    }
}
