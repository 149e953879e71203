/*
 * Lists the devices the presenter loads and ticks those whose ids arrived in the intent. Each push
 * from the presenter replaces the adapter and re-ticks rows by id. On back, the ticked positions
 * are mapped through mDevices, which has the same order as the rows, and the resulting ids go to
 * the presenter before the screen closes.
 */
package com.tuya.smart.personal.base.activity.nodisturb;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.nodisturb.NodisturbDevicesBean;
import com.tuya.smart.personal.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.tuya.smart.personal.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.tuya.smart.personal.base.view.INodisturbDeviceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Chooses the devices a schedule silences; going back hands the choice to the schedule screen.
 */
public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView {
    private NodisturbDevicePresenter mPresenter;
    private ListView mList;
    private final ArrayList<NodisturbDevicesBean> mDevices = new ArrayList<>();
    /**
     * Ids to tick once the list arrives; only read here.
     */
    private List<String> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_devices);
        initToolbar();
        setTitle(getString(R.string.personal_nodisturb_devices));
        setDisplayHomeAsUpEnabled();
        String[] selected = getIntent().getStringArrayExtra(NoDisturbSettingPresenter.EXTRA_ITEM_VALUE);
        mSelected = selected == null ? new ArrayList<>() : Arrays.asList(selected);
        mList = findViewById(R.id.nodisturb_device_list);
        // Multiple-choice mode makes the ListView track the ticks that onBackPressed reads.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mPresenter = new NodisturbDevicePresenter(this, this);
        mPresenter.getNoDisturbDeviceList();
    }

    @Override
    public void refreshDeviceList(ArrayList<NodisturbDevicesBean> devices) {
        mDevices.clear();
        mDevices.addAll(devices);
        ArrayList<String> names = new ArrayList<>();
        for (NodisturbDevicesBean device : devices) {
            names.add(device.getName());
        }
        // A fresh adapter each time, with rows in mDevices order.
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < devices.size(); i++) {
            // A row is ticked only when its device id is among the ids passed in.
            mList.setItemChecked(i, mSelected.contains(devices.get(i).getDevId()));
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps list order and drops repeated ids.
        Set<String> chosen = new LinkedHashSet<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mDevices.size(); i++) {
            // Positions never ticked read false; before the list loads, mDevices is empty and the
            // choice is empty.
            if (checked.get(i)) {
                chosen.add(mDevices.get(i).getDevId());
            }
        }
        // Handed to the presenter before super.onBackPressed closes the screen.
        mPresenter.onBackPressed(chosen);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
