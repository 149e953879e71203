/*
 * Shows a two-item list dialog titled with the area's name. Picking an item sends that mode to the
 * area's lights through a new LightingStandardAreaDpsManager. On success the wrapper records the
 * new mode. On error the message is shown as a toast and the wrapper keeps its old mode.
 */
package com.tuya.smart.lighting.homepage.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.sdk.area.LightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

/**
 * Long press on an area card: puts the area's lights in white-light or scene mode.
 */
public class AreaDpControlDialog {
    private final Context context;
    private final AreaBeanWrapper areaBeanWrapper;

    public AreaDpControlDialog(Context context, AreaBeanWrapper areaBeanWrapper) {
        this.context = context;
        this.areaBeanWrapper = areaBeanWrapper;
    }

    public void showDialog() {
        // modes and names are parallel arrays, and the dialog's index picks from both. For
        // example, 1 gives scene mode with the scene label.
        final AreaDpMode[] modes = {AreaDpMode.MODE_WHITE_LIGHT, AreaDpMode.MODE_SCENE};
        String[] names = {context.getString(R.string.lighting_area_mode_white), context.getString(R.string.lighting_area_mode_scene)};
        new AlertDialog.Builder(context)
                .setTitle(areaBeanWrapper.getAreaBean().getName())
                .setItems(names, (dialog, which) -> new LightingStandardAreaDpsManager(areaBeanWrapper.getAreaBean())
                        .setAreaDpMode(modes[which], new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.showToast(context, error);
                            }

                            @Override
                            public void onSuccess() {
                                // Only the wrapper changes here; this class does not redraw the
                                // card.
                                areaBeanWrapper.setAreaDpMode(modes[which]);
                            }
                        }))
                .show();
    }
}
