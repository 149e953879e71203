package com.tuya.smart.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.bean.FamilyBean;

/**
 * The settings of one family (extra "familyBean"): its name and address.
 */
public class FamilySettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyBean bean = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        TextView address = new TextView(this);
        if (bean != null) {
            name.setText(bean.getFamilyName());
            address.setText(bean.getAddress());
        }
        root.addView(name);
        root.addView(address);
        setContentView(root);
    }
}
