/*
 * Shows the camera connect-help layout with two actions. The next button copies the Wi-Fi name,
 * password and token from the fragment's arguments into a new bundle under the extra_key_ names.
 * It then sends a page change to status 18, the same QR code status the camera Wi-Fi page uses, so
 * that page can be rebuilt from these values. The more-help link opens CameraConfigHelpActivity.
 */
package com.tuya.smart.deviceconfig.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.camera.activity.CameraConfigHelpActivity;

/**
 * How to make the camera read the QR code; next shows the QR code again (status 18).
 */
public class CameraConnectHelpFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_camera_connect_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_camera_help_next).setOnClickListener(v -> {
            // The fragment must be created with arguments, because they are used here without a
            // null check; a missing key only puts null into the new bundle.
            Bundle args = getArguments();
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_ssid", args.getString("INTENT_CONFIG_DEV_SSID"));
            bundle.putString("extra_key_pwd", args.getString("INTENT_CONFIG_DEV_PASSWORD"));
            bundle.putString("extra_key_token", args.getString("INTENT_CONFIG_DEV_TOKEN"));
            // The receiving page gets its inputs under different key names than the ones this
            // fragment was given, so the two sets of names must be kept in step.
            TuyaConfigEventSender.sendDevConfigChangePage(CameraWifiChooseFragment.STATUS_QR_CODE, bundle);
        });
        view.findViewById(R.id.tv_camera_help_more).setOnClickListener(v ->
                startActivity(new android.content.Intent(getActivity(), CameraConfigHelpActivity.class)));
    }
}
