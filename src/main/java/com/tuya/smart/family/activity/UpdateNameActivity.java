/*
 * Reads a template map from the intent. A null map becomes empty, so every key reads as null. The
 * map supplies the label, the starting value, a type and a family. Save sends the trimmed text to
 * one presenter call chosen by type. The presenter answers through saveSuc, saveOtherSuc,
 * updateSuc, updateRoomSuc or updateFail, and each success sets a result and finishes. A null or
 * unknown type, or one that needs a family when none was given, makes save do nothing.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.presenter.UpdateNamePresenter;
import com.tuya.smart.family.view.IUpdateNameView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The name editor (template data "_template_data_": "update_name" the label, "update_value" the
 * name, "type", "familybean"). Types: "add_room" adds a room to the family, "add_other_room" hands
 * a room name back to the add family page (result 1002, "addRoomName"), "update_family_name"
 * renames the family (result OK, "familyName"). Recommended room names fill the field when tapped.
 */
public class UpdateNameActivity extends Activity implements IUpdateNameView {
    /** The UI update event that makes the room list reload. */
    public static final int UPDATE_ROOMS = 10001;
    /**
     * The result code the add family page receives for "add_other_room", instead of RESULT_OK.
     */
    public static final int RESULT_ADD_OTHER_ROOM = 1002;

    private UpdateNamePresenter mPresenter;
    private EditText mValue;
    private LinearLayout mNames;
    private String mType;
    private FamilyBean mFamilyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra("_template_data_");
        if (data == null) {
            data = new HashMap<>();
        }
        // Null when the map has no "type". All the type checks below then fail.
        mType = (String) data.get("type");
        mFamilyBean = (FamilyBean) data.get("familybean");
        setTitle(getIntent().getStringExtra("_title_"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText((String) data.get("update_name"));
        mValue = new EditText(this);
        mValue.setText((String) data.get("update_value"));
        mNames = new LinearLayout(this);
        mNames.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText(com.tuya.smart.family.R.string.save);
        root.addView(label);
        root.addView(mValue);
        root.addView(save);
        root.addView(mNames);
        setContentView(root);
        mPresenter = new UpdateNamePresenter(this, this);
        save.setOnClickListener(v -> save(mValue.getText().toString().trim()));
        // "add_room" and "add_other_room" both begin with "add", so both get recommended names.
        // "update_family_name" does not.
        if (mType != null && mType.startsWith("add")) {
            mPresenter.getRoomNames();
        }
        // The presenter answers through showKeyBord, which focuses the text field.
        mPresenter.sendShowKeybord();
    }

    private void save(String name) {
        if ("add_room".equals(mType) && mFamilyBean != null) {
            mPresenter.save(mFamilyBean.getHomeId(), name);
        } else if ("add_other_room".equals(mType)) {
            // Only this type rejects an empty name locally, showing the room_name string as the
            // toast.
            if (name.isEmpty()) {
                updateFail(getString(com.tuya.smart.family.R.string.room_name));
            } else {
                mPresenter.addOtherRoom(name);
            }
        } else if ("update_family_name".equals(mType) && mFamilyBean != null) {
            // The bean is renamed before the call, so updateSuc can return the new name from it.
            mFamilyBean.setFamilyName(name);
            mPresenter.updateName(mFamilyBean);
        }
    }

    @Override
    public void saveSuc(TRoomBean room) {
        // Posts UPDATE_ROOMS on the SDK event bus before finishing, so pages listening for it
        // reload their rooms.
        TuyaSdk.getEventBus().post(new UIUpdateEventModel(UPDATE_ROOMS));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveOtherSuc() {
        // Reads the field again, trimmed as in save, for the name handed back.
        setResult(RESULT_ADD_OTHER_ROOM, new Intent().putExtra("addRoomName", mValue.getText().toString().trim()));
        finish();
    }

    @Override
    public void updateSuc() {
        setResult(RESULT_OK, new Intent().putExtra("familyName", mFamilyBean.getFamilyName()));
        finish();
    }

    @Override
    public void updateRoomSuc() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateRoomNames(List<String> names) {
        mNames.removeAllViews();
        for (String name : names) {
            TextView row = new TextView(this);
            row.setText(name);
            // Only fills the field. The user still has to tap save.
            row.setOnClickListener(v -> mValue.setText(name));
            mNames.addView(row);
        }
    }

    @Override
    public void showKeyBord() {
        mValue.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
