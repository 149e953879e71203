package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The mesh gateway add dialog as its presenter drives it.
 */
public interface IAddMeshGwDeviceDialogView {
    void finishActivity(Intent data, boolean isSuccess);

    void addFragmentWithDefaultAnimation(Fragment fragment);
}
