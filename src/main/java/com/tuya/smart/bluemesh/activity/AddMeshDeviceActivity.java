/*
 * Builds the add-device page, picks the SIG or classic presenter by the mesh type extra, and takes
 * the found devices from the parcelable extra or, failing that, from the JSON data extra. Pairing
 * starts at once when checkMesh returns a non-empty value, or later through
 * createMeshResult(true); mStarted makes sure it begins only once. After that the presenter drives
 * the page through the IAddMeshDeviceView callbacks, and up, back and Done all hand control back
 * to it.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.adapter.MeshUiAdapter;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.presenter.AddMeshDevicePresenter;
import com.tuya.smart.bluemesh.presenter.AddSigMeshDevicePresenter;
import com.tuya.smart.bluemesh.util.MeshConfigData;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceView;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

/**
 * Adds scanned mesh devices to the home's mesh (made first when the home has none). Sub-devices
 * (device type 1) are provisioned over Bluetooth and can be renamed; a mesh gateway (type 2) first
 * gets a Wi-Fi network. Done opens the connected devices. Reached from the mesh scan header, or by
 * route "meshConfig" ("data" the scanned devices, "mesh_type" "sigmesh" or "bluemesh").
 */
public class AddMeshDeviceActivity extends BaseActivity implements IAddMeshDeviceView {
    public static final String EXTRA_FOUND_DEVICES = "found_devices";
    public static final String EXTRA_DEVICE_TYPE = "device_type";
    public static final String EXTRA_BACK_MODE = "backMode";
    public static final String EXTRA_HELP_URL = "helpUrl";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_MESH_TYPE = "mesh_type";
    /** A found device whose vendor id ends in 08 is a mesh gateway. */
    public static final int DEVICE_TYPE_SUB = 1;
    /**
     * start() treats only this value as a gateway; any other value, including the default
     * DEVICE_TYPE_SUB used when the extra is missing, is provisioned over Bluetooth.
     */
    public static final int DEVICE_TYPE_GATEWAY = 2;

    private AddMeshDevicePresenter mPresenter;
    private MeshUiAdapter mAdapter;
    private TextView mTip;
    private View mDone;
    private View mFragmentContainer;
    private int mDeviceType;
    /**
     * Set by the first start() call, so the immediate start in onCreate and a later
     * createMeshResult(true) cannot both begin pairing.
     */
    private boolean mStarted;

    /**
     * Passes the devices as parcelables, which onCreate prefers over the JSON "data" extra; no
     * mesh type extra is set, so this entry always gets the classic presenter.
     */
    public static void gotoAddMeshDeviceActivity(Context context, ArrayList<SearchDeviceBean> devices, int deviceType,
                                                 int backMode, String helpUrl) {
        Intent intent = new Intent(context, AddMeshDeviceActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_FOUND_DEVICES, devices);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_BACK_MODE, backMode);
        intent.putExtra(EXTRA_HELP_URL, helpUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_add_device);
        initToolbar();
        setTitle(getString(R.string.bluemesh_add_title));
        // Up and back both call finishToScan, so the presenter decides how the page closes and
        // what it returns.
        setDisplayHomeAsUpEnabled(v -> mPresenter.finishToScan());
        mTip = findViewById(R.id.tv_add_device_tip);
        mDone = findViewById(R.id.btn_add_device_done);
        mFragmentContainer = findViewById(R.id.fl_add_device_fragment);
        RecyclerView list = findViewById(R.id.rv_add_device);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A tapped row goes to the presenter's rename dialog; whether the adapter allows renaming
        // is switched by setRename.
        mAdapter = new MeshUiAdapter(this, bean -> mPresenter.showRenameDialog(bean));
        list.setAdapter(mAdapter);
        mDone.setOnClickListener(v -> mPresenter.finishToHome());

        // Any value other than "sigmesh", including a missing extra, selects the classic mesh
        // presenter.
        boolean sig = TextUtils.equals("sigmesh", getIntent().getStringExtra(EXTRA_MESH_TYPE));
        ArrayList<SearchDeviceBean> found = getIntent().getParcelableArrayListExtra(EXTRA_FOUND_DEVICES);
        // The JSON data extra is parsed only when the parcelable list is absent, as on the route
        // entry.
        if (found == null) {
            found = MeshConfigData.parseSearchBeans(getIntent().getStringExtra(EXTRA_DATA), sig);
        }
        mDeviceType = getIntent().getIntExtra(EXTRA_DEVICE_TYPE, DEVICE_TYPE_SUB);
        mPresenter = sig ? new AddSigMeshDevicePresenter(this, this, found, mDeviceType)
                : new AddMeshDevicePresenter(this, this, found, mDeviceType);
        // An empty checkMesh result leaves pairing waiting for createMeshResult(true).
        if (!TextUtils.isEmpty(mPresenter.checkMesh())) {
            start();
        }
    }

    private void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        // A gateway first gets the Wi-Fi chooser with the EZ config type; the fragment lands in
        // the container through addFragmentWithDefaultAnimation.
        if (mDeviceType == DEVICE_TYPE_GATEWAY) {
            mPresenter.showWifiChooseFragment(TuyaConfigTypeEnum.EZ.getType());
        } else {
            mPresenter.doLocalConfig();
        }
    }

    @Override
    public void createMeshResult(boolean success) {
        if (success) {
            start();
        } else {
            // mStarted stays false here, so a later successful result can still start pairing.
            mTip.setText(R.string.ty_mesh_ble_add_failure);
        }
    }

    @Override
    public void setRename(boolean canRename) {
        mAdapter.setRenameEnabled(canRename);
    }

    @Override
    public void updateView(ArrayList<MeshUiBean> devices, String tip) {
        // A null list only redraws the adapter's current rows, and an empty tip keeps the previous
        // tip text.
        if (devices != null) {
            mAdapter.setData(devices);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(tip)) {
            mTip.setText(tip);
        }
    }

    @Override
    public void localConfigFinish(ArrayList<DeviceBean> addDevices) {
        mAdapter.setData(mPresenter.changeMeshUiBeans(addDevices));
        // The tip gets the number tried, as added plus failed, and the number added; e.g. 3 added
        // and 1 failed gives 4 and 3.
        mTip.setText(getString(R.string.ty_mesh_ble_add_complete,
                String.valueOf(addDevices.size() + mPresenter.getFailCount()), String.valueOf(addDevices.size())));
        // Done becomes visible only here and in showSuccess.
        mDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity(Intent data, boolean isSuccess) {
        setResult(isSuccess ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void addFragmentWithDefaultAnimation(Fragment fragment) {
        mFragmentContainer.setVisibility(View.VISIBLE);
        // Any fragment already in the container is replaced; allowing state loss keeps the commit
        // from throwing after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_add_device_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showBgViewWithoutAnimation() {
        mFragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageTip(final MessageTipRequestEventModel model) {
        // Both buttons report back with the same model and the user's choice, so the presenter
        // handles the answer.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, null, model.getMessage(), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                mPresenter.tipConfirmed(model, true);
            }

            @Override
            public void onCancelClick() {
                mPresenter.tipConfirmed(model, false);
            }
        });
    }

    /**
     * Does nothing; showMessageTip keeps no reference to the dialog it opens.
     */
    @Override
    public void hideMessageTip() {
    }

    @Override
    public void finishBackMode(int backMode) {
        // The back mode returns with a cancel result under the same "backMode" key used to launch
        // the page.
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_BACK_MODE, backMode));
        finish();
    }

    @Override
    public void showSuccess(ArrayList<MeshUiBean> devices) {
        // Hides the fragment container and, when devices is null, keeps the rows already shown.
        mFragmentContainer.setVisibility(View.GONE);
        if (devices != null) {
            mAdapter.setData(devices);
        }
        mDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        mPresenter.finishToScan();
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
