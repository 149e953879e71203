package com.tuya.smart.deviceconfig.camera.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;

/**
 * Tips for a camera that does not read the QR code.
 */
public class CameraConfigHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_camera_help);
        initToolbar();
        setTitle(getString(R.string.ty_ez_help));
        setDisplayHomeAsUpEnabled();
    }
}
