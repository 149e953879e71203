/*
 * Adds rename and position actions to the base presenter, which supplies the device id, group id,
 * context and view. Rename shows a dialog prefilled with the cached name. On OK it sends the
 * trimmed text to the SDK, and on success the view shows the new name. Position hands off to the
 * area picker.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/** A device's "more" page: rename it and set its position (its area). */
public class DevPanelMorePresenter extends PanelMorePresenter {
    /**
     * Request code passed to DeviceListWidgetTool.setArea together with the device and group ids.
     */
    public static final int REQUEST_POSITION = 0x51;

    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    public void onRenameClick() {
        showRenameDialog();
    }

    public void onPositionClick() {
        gotoConfigDevicePosition();
    }

    protected void showRenameDialog() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        final EditText input = new EditText(mContext);
        input.setText(device == null ? "" : device.getName());
        new AlertDialog.Builder(mContext)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> rename(input.getText().toString().trim()))
                .show();
    }

    /**
     * Gets text already trimmed by the dialog, so "  Lamp " arrives as "Lamp". Blank input or a
     * missing device handle returns without a call or message.
     */
    void rename(final String name) {
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(mDevId);
        if (TextUtils.isEmpty(name) || device == null) {
            return;
        }
        device.renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK's error text is shown as is, and the view keeps the old name.
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mView.updateDevName(name);
            }
        });
    }

    protected void gotoConfigDevicePosition() {
        // mContext must be an Activity or this cast throws; the group id is -1 when the launch
        // intent had none.
        DeviceListWidgetTool.setArea((Activity) mContext, mDevId, REQUEST_POSITION, mGroupId);
    }
}
