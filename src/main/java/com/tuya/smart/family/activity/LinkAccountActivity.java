/*
 * Collects a country, account, role and, for a custom role, rooms and scenes, then asks
 * LinkAccountPresenter to link the account to an existing member. The shared form and pick
 * handling come from MemberFormActivity. On success, the account and the role sent are returned to
 * the opener as extras.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.presenter.LinkAccountPresenter;
import com.tuya.smart.family.view.ILinkAccountView;


/**
 * Links an account to a member that has none (extras "homeId", "memberId", "role" of the user,
 * "memberRole"): country, account, role, and for a custom member its rooms and scenes. The
 * account and role linked go back as "account" and "memberRole".
 */
public class LinkAccountActivity extends MemberFormActivity implements ILinkAccountView {
    private LinkAccountPresenter mPresenter;
    private long mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomeId = getIntent().getLongExtra("homeId", 0L);
        // Missing "homeId" or "memberId" extras read as 0.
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
        // The form starts at the member's current role. For a custom role, nothing has been picked
        // yet, so showRights loads the stored rights counts.
        setRole(getIntent().getIntExtra("memberRole", 0));
        mCountry.setOnClickListener(v -> mPresenter.selectCountry());
        mRoleView.setOnClickListener(v -> mPresenter.showRightSettingDialog(this, mHomeId, mMemberId, mEditorRole, mRole, true));
        // Unlike adding a member, the pick pages get the real member id.
        mRooms.setOnClickListener(v -> startActivityForResult(pick(RoomPickActivity.class, mMemberId), PICK_ROOMS));
        mScenes.setOnClickListener(v -> startActivityForResult(pick(ScenePickActivity.class, mMemberId), PICK_SCENES));
        link.setOnClickListener(v -> mPresenter.linkAccount(mHomeId, mMemberId, mCountryCode,
                mAccount.getText().toString(), mRole, mSelectedRooms, mSelectedRules));
    }

    @Override
    void showRights(int role) {
        // Stored rights are queried only while nothing has been picked. For example, after picking
        // rooms, switching to role 0 and back to -1 keeps the picks instead of reloading.
        if (role == -1 && mSelectedRooms == null && mSelectedRules == null) {
            mPresenter.queryCustomInfo(mHomeId, mMemberId);
        }
    }

    @Override
    void onOtherResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void linkAccountSuc(String account) {
        // Returns the role sent with the link request, which FamilyMemberActivity reads back as
        // "memberRole".
        setResult(RESULT_OK, new Intent().putExtra("account", account).putExtra("memberRole", mRole));
        finish();
    }

    @Override
    public void linkAccountFail(String error, String errorCode) {
        showError(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
