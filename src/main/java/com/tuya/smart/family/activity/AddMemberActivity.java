/*
 * Builds the add-member form in code, fills it from the template data, and wires each row to the
 * presenter or to a pick page. The role, rooms and scenes rows are handled by MemberFormActivity.
 * Save packs the typed fields into a MemberBean and passes it to the presenter with the picked
 * rooms and rules. A successful add closes the page with RESULT_OK.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.presenter.AddMemberPresenter;
import com.tuya.smart.family.view.IAddMemberView;

import java.util.Map;

/**
 * Adds a member to a family (template data "projectId", "familyName", "role" of the editor): name,
 * country, account (typed or picked from the contacts), role, and for a custom member the rooms
 * and scenes it may use.
 */
public class AddMemberActivity extends MemberFormActivity implements IAddMemberView {
    /**
     * Request code for the contacts picker. It is neither PICK_ROOMS nor PICK_SCENES, so its
     * result reaches the presenter through onOtherResult.
     */
    static final int PICK_CONTACT = 2001;
    private AddMemberPresenter mPresenter;
    private TextView mFamily;
    private EditText mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "projectId" and "role" must be present as Numbers; a missing key throws a
        // NullPointerException when unboxed.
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
        // Called only after the role, rooms and scenes views exist and the presenter is set,
        // because setRole writes to those views and then calls showRights. A new member starts at
        // role 0, so the custom rows stay hidden.
        setRole(0);
        mCountry.setOnClickListener(v -> mPresenter.selectCountry());
        contacts.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT));
        // Member id 0 because the member does not exist yet; the last argument reports that it has
        // an account.
        mRoleView.setOnClickListener(v -> mPresenter.showRightSettingDialog(this, mHomeId, 0, mEditorRole, mRole, true));
        // Pick pages get member id 0, so nothing is preselected for a member that is not yet
        // saved.
        mRooms.setOnClickListener(v -> startActivityForResult(pick(RoomPickActivity.class, 0L), PICK_ROOMS));
        mScenes.setOnClickListener(v -> startActivityForResult(pick(ScenePickActivity.class, 0L), PICK_SCENES));
        save.setOnClickListener(v -> {
            MemberBean bean = new MemberBean();
            bean.setHomeId(mHomeId);
            bean.setMemberName(mName.getText().toString());
            bean.setCountryCode(mCountryCode);
            bean.setAccount(mAccount.getText().toString());
            bean.setRole(mRole);
            // Either list is still null when the user never picked rooms or scenes.
            mPresenter.addMember(bean, mSelectedRooms, mSelectedRules);
        });
        // The family name is fetched only when the template data left it empty or absent; the
        // answer arrives in onGetFamilyName.
        if (mFamily.getText().length() == 0) {
            mPresenter.requestFamilyName(mHomeId);
        }
    }

    @Override
    void showRights(int role) {
        // A new member has no stored rights, so the counts come only from local picks and read 0
        // until a pick returns.
        getRoomAuthSuc(mSelectedRooms == null ? 0 : mSelectedRooms.size());
        getSceneAuthSuc(mSelectedRules == null ? 0 : mSelectedRules.size());
    }

    @Override
    void onOtherResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addMemberSuc(MemberBean memberBean) {
        // RESULT_OK tells the opening page that a member was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addMemberFail(String error, String errorCode) {
        showError(error);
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
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
