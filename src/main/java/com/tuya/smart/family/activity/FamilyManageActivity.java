/*
 * Lists the families as plain text rows and reloads them every time the page comes to the front. A
 * tap on a row asks the presenter to open that family's settings. The add button asks the
 * presenter to add a family, and saveSuc closes the page.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.presenter.FamilyManagePresenter;
import com.tuya.smart.family.view.IFamilyManageView;

import java.util.List;

/**
 * The family list (route family_manage): one row per family, opening its settings, and a button
 * to add a family.
 */
public class FamilyManageActivity extends Activity implements IFamilyManageView {
    private FamilyManagePresenter mPresenter;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(com.tuya.smart.family.R.string.family_add_family);
        root.addView(mList);
        root.addView(add);
        setContentView(root);
        mPresenter = new FamilyManagePresenter(this, this);
        add.setOnClickListener(v -> mPresenter.addFamily());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate picks up changes made in pages opened from
        // here once the user comes back.
        mPresenter.getFamilyData();
    }

    @Override
    public void updateData(List<FamilyBean> familyBeans) {
        // Rows are rebuilt from scratch on every update, and a null list simply leaves the page
        // empty.
        mList.removeAllViews();
        if (familyBeans == null) {
            return;
        }
        for (FamilyBean bean : familyBeans) {
            TextView row = new TextView(this);
            row.setText(bean.getFamilyName());
            // Each listener captures its own bean, so a tap opens the family shown in that row.
            row.setOnClickListener(v -> mPresenter.gotoFamilySetting(bean));
            mList.addView(row);
        }
    }

    @Override
    public void saveSuc() {
        finish();
    }

    @Override
    public void saveFail(String errorMsg, String errorCode) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
