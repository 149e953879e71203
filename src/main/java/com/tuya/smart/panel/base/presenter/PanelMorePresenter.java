/*
 * Holds what a "more" page presenter needs, read once from the launch intent, and removes the
 * device through the SDK. Success is passed to the view, which closes the page; failure only shows
 * the SDK's error text.
 */
package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

/** The device of a "more" page (extra_dev_id) and its removal. */
public class PanelMorePresenter {
    protected final Context mContext;
    protected final IPanelMoreView mView;
    protected final String mDevId;
    protected final long mGroupId;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        mContext = context;
        mView = view;
        mDevId = intent.getStringExtra(PanelMoreActivity.EXTRA_DEV_ID);
        // -1 when the intent carries no group id.
        mGroupId = intent.getLongExtra(PanelMoreActivity.EXTRA_GROUP_ID, -1L);
    }

    public void removeDevice() {
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(mDevId);
        // No handle means no request and no feedback to the user.
        if (device == null) {
            return;
        }
        device.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mView.onDeviceRemoved();
            }
        });
    }
}
