/*
 * Holds the state and views shared by AddMemberActivity and LinkAccountActivity. Subclasses create
 * the views into these fields and must do so before calling setRole. setRole shows the role,
 * toggles the custom rows and then calls the subclass's showRights. onActivityResult stores room
 * and scene picks itself and forwards every other result to onOtherResult. Role dialog choices
 * feed back into setRole.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.R;
import com.tuya.smart.family.view.IRightSettingView;
import com.tuya.smart.family.widget.RoleDialog;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The form shared by adding a member and linking an account to one: country, account, role, and
 * for a custom member (role -1) the rooms and scenes picked for it.
 */
abstract class MemberFormActivity extends Activity implements IRightSettingView {
    static final int PICK_ROOMS = 11;
    static final int PICK_SCENES = 12;
    /**
     * Fields are package-private so the subclasses can fill them while building their layouts.
     */
    long mHomeId;
    int mEditorRole;
    int mRole;
    String mCountryCode;
    TextView mCountry;
    EditText mAccount;
    TextView mRoleView;
    TextView mRooms;
    TextView mScenes;
    /**
     * Both lists stay null until a pick returns; subclasses treat null as nothing picked.
     */
    List<RoomAuthBean> mSelectedRooms;
    List<String> mSelectedRules;

    <V extends View> V add(LinearLayout root, V view) {
        root.addView(view);
        return view;
    }

    /** The rooms or scenes page in pick mode, for the member with this id (0 for a new one). */
    Intent pick(Class<?> page, long memberId) {
        // The "pick" extra opens the rooms or scenes page in its choosing mode.
        return new Intent(this, page).putExtra("homeId", mHomeId).putExtra("memberId", memberId).putExtra("pick", true);
    }

    /**
     * Used both on start-up and as the dialog callback. showRights runs last, after the rows are
     * visible or hidden for the new role.
     */
    void setRole(int role) {
        mRole = role;
        mRoleView.setText(RoleDialog.roleName(this, role));
        int custom = role == -1 ? View.VISIBLE : View.GONE;
        mRooms.setVisibility(custom);
        mScenes.setVisibility(custom);
        showRights(role);
    }

    /** Fills the rooms and scenes rows once the role is set. */
    abstract void showRights(int role);

    /** A result that is not a rooms or scenes pick. */
    abstract void onOtherResult(int requestCode, int resultCode, Intent data);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ROOMS && resultCode == RESULT_OK) {
            // A new pick replaces the previous selection completely. Each id becomes an authorized
            // RoomAuthBean, so ids 5 and 9 give two beans and a count of 2.
            mSelectedRooms = new ArrayList<>();
            for (long id : data.getLongArrayExtra("roomIds")) {
                RoomAuthBean room = new RoomAuthBean();
                room.setRoomId(id);
                room.setAuth(true);
                mSelectedRooms.add(room);
            }
            getRoomAuthSuc(mSelectedRooms.size());
        } else if (requestCode == PICK_SCENES && resultCode == RESULT_OK) {
            // Copied into an ArrayList so the list can be changed later.
            mSelectedRules = new ArrayList<>(Arrays.asList(data.getStringArrayExtra("ruleIds")));
            getSceneAuthSuc(mSelectedRules.size());
        } else {
            // Every other result goes to the subclass, including cancelled room or scene picks.
            onOtherResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showRightSettingDialog(Context context, long homeId, long memberId, int editorRole, int memberRole, boolean functionOpen, boolean hasAccount) {
        // The role chosen in the dialog goes straight to setRole.
        RoleDialog.show(context, editorRole, memberRole, functionOpen, hasAccount, this::setRole);
    }

    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        mCountryCode = countryCode;
        // The label joins name and code, for example "Germany" and "49" give "Germany +49".
        mCountry.setText(countryName + " +" + countryCode);
    }

    void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSceneAuthSuc(int count) {
        mScenes.setText(getString(R.string.family_member_scene_rights, count));
    }

    @Override
    public void getSceneAuthFail(String error, String errorCode) {
        showError(error);
    }

    @Override
    public void getRoomAuthSuc(int count) {
        mRooms.setText(getString(R.string.family_member_room_rights, count));
    }

    @Override
    public void getRoomAuthFail(String error, String errorCode) {
        showError(error);
    }
}
