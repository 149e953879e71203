/*
 * Shows one family's name, address, members and action buttons, with two presenters behind the
 * page. MapPresenter opens the map and saves the place picked there. FamilySettingPresenter loads
 * members and handles rename, rooms, member changes, and removing or leaving the family. onCreate
 * builds the name, address and add-member rows, then initFamilySetting adds the rest and requests
 * the members, whose rows and quit button are drawn in updateData. Results coming back from the
 * project, rename and map pages are all sorted out in onActivityResult.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.presenter.FamilySettingPresenter;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.family.presenter.MapPresenter;
import com.tuya.smart.family.view.IMapView;

import java.util.List;

/**
 * The settings of one family (extra "familyBean"): its name and its location, which opens the
 * map (route map_location_setting) and saves the place chosen there; renaming, rooms, device order,
 * members, and removing or leaving the family.
 */
public class FamilySettingActivity extends Activity implements IMapView, IFamilySettingView {
    private FamilyBean mBean;
    private TextView mAddress;
    private MapPresenter mMapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "familyBean" extra supplies the home id used by every later request, as well as the
        // text first shown.
        mBean = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        mAddress = new TextView(this);
        if (mBean != null) {
            name.setText(mBean.getFamilyName());
            mAddress.setText(mBean.getAddress());
        }
        root.addView(name);
        root.addView(mAddress);
        // family members: adding one, as FamilySettingPresenter.addMember opens it
        TextView addMember = new TextView(this);
        addMember.setText(com.tuya.smart.family.R.string.family_member_add);
        root.addView(addMember);
        setContentView(root);
        addMember.setOnClickListener(v -> {
            // The user's role is read from the SDK's home bean, falling back to 0 when no bean is
            // available.
            com.tuya.smart.home.sdk.bean.HomeBean home = com.tuya.smart.home.sdk.TuyaHomeSdk.newHomeInstance(mBean.getHomeId()).getHomeBean();
            java.util.HashMap<String, Object> map = new java.util.HashMap<>();
            // These keys are the ones AddMemberActivity reads from its template data.
            map.put("projectId", mBean.getHomeId());
            map.put("familyName", mBean.getFamilyName());
            map.put("role", home == null ? 0 : home.getRole());
            com.tuya.smart.family.utils.TemplateActivityUtils.gotoActivityForResult(AddMemberActivity.class, this, "",
                    "family_add_member.mist", "", map, false, true, 0, 3);
        });
        mMapPresenter = new MapPresenter(this, this);
        mAddress.setOnClickListener(v -> mMapPresenter.gotoMap());
        initFamilySetting(root, name);
    }

    // Family settings: rename, rooms, device order, the members (opening a member, making one the
    // owner, removing one), and removing or leaving the family.
    private static final int REQUEST_PROJECT = 4;
    private FamilySettingPresenter mSettingPresenter;
    private TextView mName;
    private LinearLayout mMembers;
    private Button mQuit;

    /**
     * The remaining views are made here, and the member list and quit button are assigned before
     * getMembers, so updateData has them to fill.
     */
    private void initFamilySetting(LinearLayout root, TextView name) {
        mName = name;
        mSettingPresenter = new FamilySettingPresenter(this, this);
        name.setOnClickListener(v -> mSettingPresenter.gotoFamilyName(mBean));
        Button rooms = new Button(this);
        rooms.setText(com.tuya.smart.family.R.string.family_rooms);
        rooms.setOnClickListener(v -> mSettingPresenter.gotoRoomManage(mBean));
        Button devices = new Button(this);
        devices.setText(com.tuya.smart.family.R.string.family_device_order);
        // Opened without a result; the order is saved inside that page.
        devices.setOnClickListener(v -> startActivity(new Intent(this, FamilyDeviceActivity.class).putExtra("familyId", mBean.getHomeId())));
        mMembers = new LinearLayout(this);
        mMembers.setOrientation(LinearLayout.VERTICAL);
        mQuit = new Button(this);
        // The family's project (a lighting project is a home): editing it, its buildings, floors
        // and areas, its control way, or deleting it.
        Button project = new Button(this);
        project.setText(com.tuya.smart.family.R.string.family_manage);
        // A project deleted in that page comes back with the DELETE_ID extra and is handled in
        // onActivityResult.
        project.setOnClickListener(v -> com.tuya.smart.family.lighting.project.ProjectActivity.Companion
                .actionStartForResult(this, mBean.getHomeId(), REQUEST_PROJECT));
        root.addView(project);
        root.addView(rooms);
        root.addView(devices);
        root.addView(mMembers);
        root.addView(mQuit);
        mSettingPresenter.getMembers(mBean.getHomeId());
    }

    @Override
    public void updateData(List<MemberBean> members) {
        // With no logged-in user, uid stays null and no member is matched.
        String uid = TuyaHomeSdk.getUserInstance().getUser() == null ? null : TuyaHomeSdk.getUserInstance().getUser().getUid();
        MemberBean me = null;
        // The loop does not stop at a match, so the last member carrying the user's uid wins.
        for (MemberBean member : members) {
            if (uid != null && uid.equals(member.getUid())) {
                me = member;
            }
        }
        // If the user is not found, myRole falls back to the plain member role and owner is false.
        boolean owner = me != null && me.getRole() == FamilySettingPresenter.TY_HOME_ROLE_TYPE_OWNER;
        int myRole = me == null ? FamilySettingPresenter.TY_HOME_ROLE_TYPE_MEMBER : me.getRole();
        mMembers.removeAllViews();
        for (MemberBean member : members) {
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setText(member.getMemberName());
            // The member page is editable only when the user's role is positive, and the role
            // itself is passed as well.
            text.setOnClickListener(v -> mSettingPresenter.showFamilyMember(member, mBean, myRole > 0, myRole));
            row.addView(text);
            // Owners get transfer and remove buttons on every row except their own; the check
            // compares references, so it works because me came from this same list.
            if (owner && member != me) {
                Button transfer = new Button(this);
                transfer.setText(com.tuya.smart.family.R.string.family_transfer_owner);
                transfer.setOnClickListener(v -> mSettingPresenter.transferOwner(member));
                Button remove = new Button(this);
                remove.setText(com.tuya.smart.family.R.string.family_remove_member);
                remove.setOnClickListener(v -> mSettingPresenter.removeMember(mBean.getHomeId(), member.getMemberId()));
                row.addView(transfer);
                row.addView(remove);
            }
            mMembers.addView(row);
        }
        // me is reassigned in the loop, so the lambda needs an effectively final copy.
        final MemberBean self = me;
        mQuit.setText(owner ? com.tuya.smart.family.R.string.family_dismiss : com.tuya.smart.family.R.string.family_leave);
        mQuit.setOnClickListener(v -> {
            // An owner removes the whole family and anyone else leaves it. If the user was not
            // found among the members, the button does nothing.
            if (owner) {
                mSettingPresenter.removeFamily(mBean.getHomeId());
            } else if (self != null) {
                mSettingPresenter.leaveFamily(mBean.getHomeId(), self.getMemberId());
            }
        });
    }

    /**
     * The room count is not shown on this page.
     */
    @Override
    public void updateRoomCount(int count) {
    }

    @Override
    public void updateMemberSuc(MemberBean member) {
        // Any member change reloads the full list, so the owner buttons and quit button are
        // redrawn as well.
        mSettingPresenter.getMembers(mBean.getHomeId());
    }

    @Override
    public void removeFamilySuc() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateFamilySuc() {
        mName.setText(mBean.getFamilyName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A deleted project is handled as a removed family, so the page closes with RESULT_OK.
        if (requestCode == REQUEST_PROJECT && resultCode == RESULT_OK && data != null
                && data.hasExtra(com.tuya.smart.family.lighting.project.fragment.ProjectFragment.DELETE_ID)) {
            removeFamilySuc();
            return;
        }
        // Any OK result carrying "familyName", whatever its request code, renames the family here.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("familyName")) {
            mBean.setFamilyName(data.getStringExtra("familyName"));
            mName.setText(mBean.getFamilyName());
        }
        // The map flow uses MapPresenter.MAP_RESULT_OK both as request code and as result code, so
        // both must match. A missing latitude or longitude reads as 0.
        if (requestCode == MapPresenter.MAP_RESULT_OK && resultCode == MapPresenter.MAP_RESULT_OK && data != null && mBean != null) {
            mMapPresenter.saveAddress(mBean, data.getStringExtra(MapPresenter.ADDRESS),
                    data.getDoubleExtra(MapPresenter.LAT, 0), data.getDoubleExtra(MapPresenter.LNG, 0));
        }
    }

    @Override
    public void saveAddressSuc() {
        // Shows whatever address mBean holds once the save has succeeded.
        mAddress.setText(mBean.getAddress());
        setResult(RESULT_OK);
    }

    @Override
    public void saveAddressFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released here; they were created in onCreate and initFamilySetting.
        mMapPresenter.onDestroy();
        mSettingPresenter.onDestroy();
    }
}
