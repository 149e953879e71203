/*
 * Picks a SIG or classic dialog presenter by the mesh type extra, then either starts a new run or
 * rebuilds an earlier one from its rows. A new run parses the scanned devices from the data extra
 * and starts pairing once checkMesh is non-empty or createMeshResult(true) arrives. A rebuilt run
 * sets mStarted, so it starts no pairing by itself; retries go through each row's retry button to
 * the presenter. Done and back both end through the presenter's finish.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.adapter.MeshNewAddDeviceAdapter;
import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;
import com.tuya.smart.bluemesh.presenter.AddMeshDeviceDialogPresenter;
import com.tuya.smart.bluemesh.presenter.AddSigMeshDeviceDialogPresenter;
import com.tuya.smart.bluemesh.util.MeshConfigData;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh add dialog of the free scan (route "meshDialogConfig"): adds the scanned mesh devices
 * ("type" 0, "data" the scanned devices) or shows an earlier run ("type" 1, "data" its rows), with a
 * retry per failed device. Returns "config_data", "success_data" and "config_id".
 */
public class AddMeshDeviceDialogActivity extends BaseActivity implements IAddMeshDeviceDialogView {
    public static final String EXTRA_CONFIG_ID = "config_id";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESH_TYPE = "mesh_type";

    private AddMeshDeviceDialogPresenter mPresenter;
    private MeshNewAddDeviceAdapter mAdapter;
    private TextView mTip;
    private View mAnimation;
    /**
     * True once pairing has begun or an earlier run is shown; it keeps a later
     * createMeshResult(true) from calling doLocalConfig again.
     */
    private boolean mStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_add_device_dialog);
        mTip = findViewById(R.id.tv_add_device_tip);
        mAnimation = findViewById(R.id.pb_add_device);
        RecyclerView list = findViewById(R.id.rv_add_device);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MeshNewAddDeviceAdapter(this, new MeshNewAddDeviceAdapter.OnItemActionListener() {
            @Override
            public void onRetry(MeshAddDeviceBean bean) {
                mPresenter.retryConfig(bean);
            }

            @Override
            public void onHelp(MeshAddDeviceBean bean) {
                mPresenter.goForHelp();
            }
        });
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_add_device_done).setOnClickListener(v -> mPresenter.finish());

        boolean sig = TextUtils.equals("sigmesh", getIntent().getStringExtra(EXTRA_MESH_TYPE));
        String data = getIntent().getStringExtra(EXTRA_DATA);
        // Type 1 rebuilds an earlier run; any other value, 0 by default, starts a new one.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            showEarlierRun(data, sig);
        } else {
            ArrayList<SearchDeviceBean> found = MeshConfigData.parseSearchBeans(data, sig);
            mPresenter = sig ? new AddSigMeshDeviceDialogPresenter(this, this, found)
                    : new AddMeshDeviceDialogPresenter(this, this, found);
            if (!TextUtils.isEmpty(mPresenter.checkMesh())) {
                start();
            }
        }
    }

    /** Rebuilds the run from its rows: added devices by id, failed ones from their scan data. */
    private void showEarlierRun(String data, boolean sig) {
        // Null or empty data is read as an empty array, which gives a presenter with empty lists
        // and no rows.
        List<MeshAddDeviceBean> rows = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, MeshAddDeviceBean.class);
        ArrayList<SearchDeviceBean> found = new ArrayList<>();
        ArrayList<DeviceBean> added = new ArrayList<>();
        ArrayList<String> failed = new ArrayList<>();
        ArrayList<String> failedTry = new ArrayList<>();
        for (MeshAddDeviceBean row : rows) {
            // Any status other than ADD_DEVICE_SUCC counts as failed.
            if (row.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC) {
                // For an added row the data is a device id; a null device bean is left out of
                // added, yet the row still adds a bare scan bean with its id as MAC to found.
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(row.getData());
                if (device != null) {
                    added.add(device);
                }
                SearchDeviceBean bean = new SearchDeviceBean();
                bean.setMacAdress(row.getId());
                found.add(bean);
            } else {
                // A failed row holds its scan data; wrapping it in a one-element JSON array lets
                // the same list parser as a new run read it.
                found.addAll(MeshConfigData.parseSearchBeans("[" + JSON.toJSONString(row.getData()) + "]", sig));
                failed.add(row.getId());
                // ADD_DEVICE_FAIL_TRY rows go into both failed and failedTry.
                if (row.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY) {
                    failedTry.add(row.getId());
                }
            }
        }
        mPresenter = sig ? new AddSigMeshDeviceDialogPresenter(this, this, found, added, failed, failedTry)
                : new AddMeshDeviceDialogPresenter(this, this, found, added, failed, failedTry);
        // The saved rows go to the presenter and the adapter as they are.
        mPresenter.setCompleteData(rows);
        mAdapter.setData(rows);
        // Keeps createMeshResult(true) from beginning a new pairing over the restored run.
        mStarted = true;
    }

    private void start() {
        if (!mStarted) {
            mStarted = true;
            mPresenter.doLocalConfig();
        }
    }

    @Override
    public void createMeshResult(boolean success) {
        if (success) {
            start();
        } else {
            // mStarted stays false, so a later successful result can still start pairing.
            mTip.setText(R.string.ty_mesh_ble_add_failure);
        }
    }

    @Override
    public void updateView(ArrayList<MeshAddDeviceBean> rows, String tip) {
        // Rows and tip are set as given, without the null and empty checks of the full add page.
        mAdapter.setData(rows);
        mTip.setText(tip);
    }

    @Override
    public void openAnimationView(boolean running) {
        mAnimation.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity(Intent data, boolean isSuccess) {
        setResult(isSuccess ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        mPresenter.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
