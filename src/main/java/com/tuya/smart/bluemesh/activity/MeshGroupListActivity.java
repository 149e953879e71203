/*
 * Sets up two lists that share one selection callback, a loading bar and an empty text, then hands
 * the work to a SIG or classic group presenter chosen by the mesh type extra. The presenter fills
 * both lists through updateAddDeviceList, hides the loading bar through loadFinish and closes the
 * page through finishActivity. Taps in either list, save, up and back all go to the presenter,
 * which gets the type value each adapter was made with.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.adapter.MeshGroupDeviceAdapter;
import com.tuya.smart.bluemesh.presenter.MeshGroupDeviceListPresenter;
import com.tuya.smart.bluemesh.presenter.SigMeshGroupDeviceListPresenter;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Creates a mesh group (no "groupId" extra) or edits one: the devices in the group above, those
 * of the same kind that can join below; save sends the changes, back asks what to do with them.
 * Extras: "meshId", "groupId", "extra_vendor_id", and "mesh_type" ("sigmesh" for a SIG mesh).
 */
public class MeshGroupListActivity extends BaseActivity implements IMeshGroupDeviceListView {
    public static final String EXTRA_MESH_ID = "meshId";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_VENDOR_ID = "extra_vendor_id";
    public static final String EXTRA_MESH_TYPE = "mesh_type";

    private MeshGroupDeviceListPresenter mPresenter;
    private MeshGroupDeviceAdapter mAddAdapter;
    private MeshGroupDeviceAdapter mFoundAdapter;
    private View mLoading;
    private TextView mEmpty;

    public static void gotoMeshGroupListActivity(Context context, String meshId, long groupId, String vendorId, String meshType) {
        Intent intent = new Intent(context, MeshGroupListActivity.class);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        // A group id of zero or less is left out of the intent, so the page opens in create mode.
        if (groupId > 0) {
            intent.putExtra(EXTRA_GROUP_ID, groupId);
        }
        intent.putExtra(EXTRA_VENDOR_ID, vendorId);
        intent.putExtra(EXTRA_MESH_TYPE, meshType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_group_list);
        initToolbar();
        setTitle(getString(R.string.ty_mesh_ble_group_title));
        // Up and back both call doBack, so the presenter decides about unsaved changes.
        setDisplayHomeAsUpEnabled(v -> mPresenter.doBack());
        // Save sends the selection to the presenter through doConfirm.
        setDisplayRightRedSave(v -> mPresenter.doConfirm());
        mLoading = findViewById(R.id.pb_group_loading);
        mEmpty = findViewById(R.id.tv_group_empty);
        // The added list is made with 1 and the found list with 0; both send taps to onClickSelect
        // along with that type.
        mAddAdapter = new MeshGroupDeviceAdapter(this, 1, (type, bean) -> mPresenter.onClickSelect(type, bean));
        mFoundAdapter = new MeshGroupDeviceAdapter(this, 0, (type, bean) -> mPresenter.onClickSelect(type, bean));
        bind(R.id.rv_group_added, mAddAdapter);
        bind(R.id.rv_group_found, mFoundAdapter);
        // Any other value, or no extra, selects the classic presenter.
        if (TextUtils.equals("sigmesh", getIntent().getStringExtra(EXTRA_MESH_TYPE))) {
            mPresenter = new SigMeshGroupDeviceListPresenter(this, this);
        } else {
            mPresenter = new MeshGroupDeviceListPresenter(this, this);
        }
    }

    private void bind(int id, MeshGroupDeviceAdapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        mPresenter.doBack();
    }

    @Override
    public void updateAddDeviceList(List<DeviceBean> addDevices, List<DeviceBean> foundDevices) {
        mAddAdapter.setData(addDevices);
        mFoundAdapter.setData(foundDevices);
        // The empty text shows only when both lists are empty; e.g. 0 added and 2 found keeps it
        // hidden.
        mEmpty.setVisibility(addDevices.isEmpty() && foundDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadFinish() {
        // Only hides the loading bar; the rows come through updateAddDeviceList.
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so destroying the page does not fail when no presenter was made.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
