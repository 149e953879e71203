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
        setContentView(root);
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
