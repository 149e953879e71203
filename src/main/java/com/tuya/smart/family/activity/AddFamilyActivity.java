/*
 * Builds its form in code: a name field, a location line that opens the map page, a checkbox per
 * room, and add-room and save buttons. The presenter supplies rooms through notifyDataChange,
 * which rebuilds the checkboxes over mRooms; each checkbox writes its state back into its
 * RoomCheckBean, so save reads the checked names from mRooms. Whether a familyBean extra was given
 * chooses between create and update, both carried out by the presenter. Activity results are
 * passed to the presenter, and setLocation stores and shows a place.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.presenter.AddFamilyPresenter;
import com.tuya.smart.family.presenter.MapPresenter;
import com.tuya.smart.family.view.IAddFamilyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a family: the name of the new family (template "_template_id_" of the intent) and its
 * rooms, checked from the default ones or added by name. With extra "familyBean" (route
 * complete_family) the family is edited: its name and rooms are saved in place.
 */
public class AddFamilyActivity extends Activity implements IAddFamilyView {
    private AddFamilyPresenter mPresenter;
    private FamilyBean mFamilyBean;
    private EditText mName;
    private LinearLayout mRoomList;
    /**
     * Rooms as last shown, each with its checked flag; replaced by every notifyDataChange and read
     * by save and getData.
     */
    private List<RoomCheckBean> mRooms = new ArrayList<>();
    /**
     * Stays empty until a place is set, so a family saved without one sends an empty address and
     * coordinates 0, 0.
     */
    private String mAddress = "";
    private TextView mLocation;
    private double mLat;
    private double mLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null for a new family; its presence also puts the presenter in edit mode and makes save
        // update instead of create.
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint(com.tuya.smart.family.R.string.family_add_family);
        root.addView(name);
        mName = name;
        mRoomList = new LinearLayout(this);
        mRoomList.setOrientation(LinearLayout.VERTICAL);
        Button addRoom = new Button(this);
        addRoom.setText(com.tuya.smart.family.R.string.add_room);
        Button save = new Button(this);
        save.setText(com.tuya.smart.family.R.string.save);
        // the family's place, chosen on the map page (route map_location_setting); the presenter
        // takes its answer (result code 10001)
        mLocation = new TextView(this);
        mLocation.setHint(com.tuya.smart.family.R.string.family_location);
        mLocation.setOnClickListener(v -> UrlRouter.execute(UrlRouter.makeBuilder(this,
                "map_location_setting", new Bundle(), MapPresenter.MAP_RESULT_OK)));
        root.addView(mLocation);
        root.addView(mRoomList);
        root.addView(addRoom);
        root.addView(save);
        setContentView(root);
        // Filled only after the views exist, since setLocation writes into mLocation.
        if (mFamilyBean != null) {
            name.setText(mFamilyBean.getFamilyName());
            setLocation(mFamilyBean.getAddress(), mFamilyBean.getLat(), mFamilyBean.getLon());
        }
        // Created after the views, so anything it reports finds them ready.
        mPresenter = new AddFamilyPresenter(this, this, mFamilyBean != null);
        addRoom.setOnClickListener(v -> mPresenter.addRoom());
        save.setOnClickListener(v -> save());
    }

    private void save() {
        List<String> rooms = new ArrayList<>();
        for (RoomCheckBean room : mRooms) {
            // Only checked rooms are sent, by name, in list order.
            if (room.sel) {
                rooms.add(room.name);
            }
        }
        // Trimmed of surrounding spaces; an empty name is passed on unchanged.
        String name = mName.getText().toString().trim();
        if (mFamilyBean == null) {
            mPresenter.createFamily(name, mLng, mLat, mAddress, rooms);
        } else {
            // Updates the same home id the family was opened with.
            mPresenter.updateFamily(mFamilyBean.getHomeId(), name, mLng, mLat, mAddress, rooms, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the presenter, where the map page's
        // answer is handled.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /** When editing, the family's own rooms are the checked ones, added to the default ones. */
    @Override
    public void notifyDataChange(List<RoomCheckBean> rooms) {
        // Merges only into the first list, while mRooms is still empty, so later lists keep the
        // flags they come with and are not reset.
        if (mFamilyBean != null && mFamilyBean.getRooms() != null && mRooms.isEmpty()) {
            List<String> own = new ArrayList<>();
            for (TRoomBean room : mFamilyBean.getRooms()) {
                own.add(room.getName());
            }
            for (RoomCheckBean room : rooms) {
                // remove both tells whether a default room is one of the family's and takes it
                // out, so each own name checks at most one default room. Example: own [Bedroom,
                // Study] and defaults [Kitchen, Bedroom] give Kitchen unchecked, Bedroom checked,
                // and Study appended as checked.
                room.sel = own.remove(room.name);
            }
            for (String left : own) {
                RoomCheckBean bean = new RoomCheckBean();
                bean.name = left;
                bean.sel = true;
                rooms.add(bean);
            }
        }
        // The given list is kept rather than copied, so getData returns the same objects the
        // checkboxes update.
        mRooms = rooms;
        mRoomList.removeAllViews();
        for (RoomCheckBean room : rooms) {
            CheckBox box = new CheckBox(this);
            box.setText(room.name);
            box.setChecked(room.sel);
            // The listener captures this row's bean, so a toggle needs no lookup by position.
            box.setOnCheckedChangeListener((b, checked) -> room.sel = checked);
            mRoomList.addView(box);
        }
    }

    @Override
    public List<RoomCheckBean> getData() {
        // Returns the live list with the user's current checks.
        return mRooms;
    }

    @Override
    public void getDefaultRoomFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
        // A new family goes on to the family setting page through the presenter; this page is not
        // finished here.
        mPresenter.gotoFamilySetting(familyBean);
    }

    @Override
    public void createFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateSuc(FamilyBean familyBean) {
        // Editing ends by returning RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLocation(String address, double lat, double lng) {
        mAddress = address;
        mLocation.setText(address);
        // setLocation takes lat before lng, while createFamily and updateFamily take lng before
        // lat.
        mLat = lat;
        mLng = lng;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
