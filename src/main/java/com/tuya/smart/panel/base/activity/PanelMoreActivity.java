/*
 * Builds the "more" page of one device from the launch intent: an empty title falls back to a
 * default, and the device is looked up by extra_dev_id in the SDK's cached data. The rows shown
 * depend on that device. With no device found, the firmware and group rows are hidden and nothing
 * else is set up. Otherwise the gateway row, the firmware checker and the mesh group row are
 * chosen from its capability, mesh id and communication type. The checker made here runs a silent
 * check at the end of onCreate and is released in onDestroy.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.bleconfig.presenter.FirmwareUpgradeBLEPresenter;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.presenter.FirmwareUpgradeMeshPresenter;
import com.tuya.smart.deviceconfig.wired.activity.AddChildDevActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.firmware.presenter.IFirmwareUpgrade;
import com.tuya.smart.panel.firmware.presenter.OTAUpdatePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

/**
 * A device panel's "more" page: the firmware check (a mesh device's through the mesh, a BLE
 * device's over its BLE link, any other device's through the cloud; a silent check runs on opening) and, for a mesh device, making a
 * group of its kind; for a Zigbee or 433 gateway, adding sub-devices to it.
 */
public class PanelMoreActivity extends BaseActivity {
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MENU_TYPE = "extra_menu_type";
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    private IFirmwareUpgrade mFirmwareUpgrade;
    private DeviceBean mDevice;

    /**
     * Opens the registered subclass when DevPanelMoreActivity.devSubClzz is set, else this class;
     * the presenter reads the device id and group id back from these extras.
     */
    public static void gotPanelMoreActivity(Context context, int menuType, String devId, String title, long groupId) {
        Intent intent = new Intent().setClassName(context,
                DevPanelMoreActivity.devSubClzz == null ? PanelMoreActivity.class.getName() : DevPanelMoreActivity.devSubClzz);
        intent.putExtra(EXTRA_MENU_TYPE, menuType);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_more);
        initToolbar();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.panel_more_title) : title);
        setDisplayHomeAsUpEnabled();
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        // A null id skips the lookup; a null result means the device is not in the local data.
        mDevice = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        TextView firmware = findViewById(R.id.tv_panel_more_firmware);
        TextView group = findViewById(R.id.tv_panel_more_group);
        TextView addChild = findViewById(R.id.tv_panel_more_add_child);
        // On this path the add-child row keeps its layout visibility, and mFirmwareUpgrade stays
        // null, which onDestroy allows for.
        if (mDevice == null) {
            firmware.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            return;
        }
        // a gateway: its capability has the Zigbee (4096) or 433 (16384) radio bit
        boolean gateway = (mDevice.getCapability() & (4096 | 16384)) != 0;
        // Example: capability 4097 has bit 4096 set, so the row shows; capability 1 has neither
        // bit, so it stays hidden.
        addChild.setVisibility(gateway ? View.VISIBLE : View.GONE);
        addChild.setOnClickListener(v -> AddChildDevActivity.actionStart(this, devId, mDevice.getCapability()));
        boolean mesh = !TextUtils.isEmpty(mDevice.getMeshId());
        // A non-empty mesh id wins over the communication type, so a mesh device whose type is
        // "ble" still gets the mesh checker.
        mFirmwareUpgrade = mesh ? new FirmwareUpgradeMeshPresenter(this, devId)
                : "ble".equals(mDevice.getCommunicationType()) ? new FirmwareUpgradeBLEPresenter(this, devId)
                : new OTAUpdatePresenter(this, devId);
        firmware.setOnClickListener(v -> mFirmwareUpgrade.upgradeCheck());
        group.setVisibility(mesh ? View.VISIBLE : View.GONE);
        group.setOnClickListener(v -> MeshGroupListActivity.gotoMeshGroupListActivity(this, mDevice.getMeshId(), -1L,
                mDevice.getCategory(), isSigMesh(mDevice.getMeshId()) ? "sigmesh" : "bluemesh"));
        // Runs last, after every listener on the page is set.
        mFirmwareUpgrade.autoCheck();
    }

    /**
     * True only when the device's home lists a sig mesh with this id; an unknown home gives false,
     * so the group page opens as "bluemesh".
     */
    private boolean isSigMesh(String meshId) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(mDevice.getHomeId());
        if (home != null) {
            for (SigMeshBean sig : home.getSigMeshList()) {
                if (TextUtils.equals(sig.getMeshId(), meshId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFirmwareUpgrade != null) {
            mFirmwareUpgrade.onDestroy();
        }
    }
}
