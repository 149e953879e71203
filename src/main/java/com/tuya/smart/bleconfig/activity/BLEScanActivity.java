/*
 * Groups the devices the presenter reports into mItems, the list the adapter draws and the
 * presenter reads back through getShowScanDevice. Results from the Bluetooth-enable request, the
 * GPS request and the location permission all loop back into checkScanPermission. Results from the
 * pairing pages are decoded into configSuccess, alreadyBind or configFail. Tapping an unbound row
 * hands a copy of its devices to the presenter.
 */
package com.tuya.smart.bleconfig.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.bleconfig.R;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.bleconfig.bean.ScanDevItemBean;
import com.tuya.smart.bleconfig.presenter.BLEDevScanPresenter;
import com.tuya.smart.bleconfig.view.IBLEScanView;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE scan page (route "bleScan"): lists the BLE devices found nearby, a device paired alone
 * per row and the mesh devices paired together in one row per pairing type; a tap on a row starts
 * its pairing, whose result comes back here.
 */
public class BLEScanActivity extends BaseActivity implements IBLEScanView {
    /**
     * Pairing pages report back under 913 or 914; the Bluetooth, location and GPS codes only
     * re-run the permission check.
     */
    private static final int REQUEST_SINGLE_BLE = 913;
    private static final int REQUEST_WIFI_BLE = 914;
    private static final int REQUEST_ENABLE_BLE = 221;
    private static final int REQUEST_LOCATION = 222;
    private static final int REQUEST_GPS = 223;

    /**
     * One instance, shared with the adapter and returned as-is by getShowScanDevice, so the
     * presenter sees rows as they change.
     */
    private final List<ScanDevItemBean> mItems = new ArrayList<>();
    private BLEDevScanPresenter mPresenter;
    private ItemAdapter mAdapter;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_activity_ble_scan);
        initToolbar();
        setTitle(getString(R.string.bleconfig_scan_title));
        setDisplayHomeAsUpEnabled();
        mTip = findViewById(R.id.ble_scan_tip);
        RecyclerView list = findViewById(R.id.ble_scan_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemAdapter();
        list.setAdapter(mAdapter);
        mPresenter = new BLEDevScanPresenter(this, this);
        mPresenter.checkScanPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /** Mesh devices that are paired together share one row per pairing type. */
    private static boolean together(ScanDeviceBean bean) {
        // Example: a mesh device with the single config type is not grouped and gets a row of its
        // own, like any non-mesh device.
        return BleConfigType.PROVIDER_MESH.getType().equals(bean.getProviderName())
                && !BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(bean.getConfigType());
    }

    @Override
    public void addScanDeviceBean(ScanDeviceBean bean) {
        // Row key: grouped devices use their config type, others use their own id. Two grouped SIG
        // beans share one row of two devices, while two single devices make two rows.
        String id = together(bean) ? bean.getConfigType() : bean.getId();
        ScanDevItemBean item = null;
        // Linear search by key; a repeated report with an existing key lands in that row and is
        // appended to its devices again.
        for (ScanDevItemBean shown : mItems) {
            if (TextUtils.equals(shown.getId(), id)) {
                item = shown;
            }
        }
        if (item == null) {
            item = new ScanDevItemBean();
            item.setId(id);
            item.setConfigType(bean.getConfigType());
            mItems.add(item);
        }
        item.getDevices().add(bean);
        // A row reads as bound only while every device added to it is bound. The first device sets
        // the flag, and each later one ANDs into it: bound then unbound gives false, and it stays
        // false.
        item.setBind((item.getDevices().size() == 1 || item.isBind()) && bean.isIsbind());
        // Grouped rows show the device count in the text; other rows show the device's own name.
        item.setName(together(bean) ? getString(R.string.bleconfig_scan_together, item.getDevices().size()) : bean.getName());
        // The tip counts rows, not devices, so three grouped devices count as one.
        mTip.setText(getString(R.string.bleconfig_scan_found, mItems.size()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateList(List<ScanDeviceBean> list) {
        mItems.clear();
        // Iterates a copy, so the loop does not walk the caller's list directly.
        for (ScanDeviceBean bean : new ArrayList<>(list)) {
            addScanDeviceBean(bean);
        }
        // Still needed for an empty list: no add runs then, and only this call redraws the cleared
        // rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean checkAndOpenBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter (no Bluetooth) and a disabled one both lead to the system enable request,
        // whose outcome returns in onActivityResult as REQUEST_ENABLE_BLE.
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLE);
        return false;
    }

    @Override
    public List<ScanDevItemBean> getShowScanDevice() {
        return mItems;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLE || requestCode == REQUEST_GPS) {
            // The GPS request re-checks whatever the result code; the Bluetooth request re-checks
            // only on RESULT_OK, so a refusal does nothing further.
            if (requestCode == REQUEST_GPS || resultCode == RESULT_OK) {
                mPresenter.checkScanPermission();
            }
            return;
        }
        // Only pairing results that carry data go on; any other request code ends here.
        if ((requestCode != REQUEST_SINGLE_BLE && requestCode != REQUEST_WIFI_BLE) || data == null) {
            return;
        }
        // Decoding order: a non-empty device id means success; otherwise a non-empty error code
        // means the device is bound elsewhere; anything else is a failure.
        String devId = data.getStringExtra("key_deviceId");
        if (!TextUtils.isEmpty(devId)) {
            mPresenter.configSuccess(devId, data.getStringExtra("key_uuid"), data.getStringExtra("key_deviceName"));
        } else if (!TextUtils.isEmpty(data.getStringExtra("key_error_code"))) {
            mPresenter.alreadyBind(data.getStringExtra("key_error_code"), data.getStringExtra("key_error_devId"),
                    data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_iconUrl"),
                    data.getStringExtra("key_error_name"));
        } else {
            mPresenter.configFail();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial or an empty result array does nothing.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPresenter.checkScanPermission();
        }
    }

    /**
     * One view type, with an anonymous holder; views are looked up by id on each bind.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bleconfig_item_ble_scan, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScanDevItemBean item = mItems.get(position);
            ((TextView) holder.itemView.findViewById(R.id.ble_scan_item_name)).setText(item.getName());
            TextView action = holder.itemView.findViewById(R.id.ble_scan_item_action);
            action.setText(item.isBind() ? R.string.bleconfig_scan_added : R.string.bleconfig_scan_add);
            holder.itemView.setOnClickListener(v -> {
                if (!item.isBind()) {
                    // Bound rows ignore taps. The presenter gets a copy of the devices, so later
                    // scan results added to the row do not change the list it was handed.
                    mPresenter.onDeviceClick(item.getConfigType(), new ArrayList<>(item.getDevices()), item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
