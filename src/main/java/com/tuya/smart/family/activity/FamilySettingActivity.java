package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.presenter.MapPresenter;
import com.tuya.smart.family.view.IMapView;

/**
 * The settings of one family (extra "familyBean"): its name and its location, which opens the
 * map (route map_location_setting) and saves the place chosen there.
 */
public class FamilySettingActivity extends Activity implements IMapView {
    private FamilyBean mBean;
    private TextView mAddress;
    private MapPresenter mMapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            com.tuya.smart.home.sdk.bean.HomeBean home = com.tuya.smart.home.sdk.TuyaHomeSdk.newHomeInstance(mBean.getHomeId()).getHomeBean();
            java.util.HashMap<String, Object> map = new java.util.HashMap<>();
            map.put("projectId", mBean.getHomeId());
            map.put("familyName", mBean.getFamilyName());
            map.put("role", home == null ? 0 : home.getRole());
            com.tuya.smart.family.utils.TemplateActivityUtils.gotoActivityForResult(AddMemberActivity.class, this, "",
                    "family_add_member.mist", "", map, false, true, 0, 3);
        });
        mMapPresenter = new MapPresenter(this, this);
        mAddress.setOnClickListener(v -> mMapPresenter.gotoMap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapPresenter.MAP_RESULT_OK && resultCode == RESULT_OK && data != null && mBean != null) {
            mMapPresenter.saveAddress(mBean, data.getStringExtra(MapPresenter.ADDRESS),
                    data.getDoubleExtra(MapPresenter.LAT, 0), data.getDoubleExtra(MapPresenter.LNG, 0));
        }
    }

    @Override
    public void saveAddressSuc() {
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
        mMapPresenter.onDestroy();
    }
}
