/*
 * Shows the success result page after a Wi-Fi device is bound, reusing the base success fragment's
 * flow and supplying the Wi-Fi presenter. When attached, it blanks the host activity's toolbar
 * title and makes the toolbar transparent, keeping the old title in beforeText. onCreateView
 * inflates the layout, then sets up the toolbar, the views and the adapter in that order.
 */
package com.tuya.smart.deviceconfig.wifi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.deviceconfig.wifi.presenter.DeviceWifiBindSuccessPresenter;

/**
 * @Description :  绑定设备成功结果页(Wifi设备)
 */
public class DeviceWifiBindSuccessFragment extends BindDeviceSuccessFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.config_wifi_device_success_layout, container, false);
        initToolbar(mContentView);
        initView(mContentView);
        initAdapter();
        return mContentView;
    }

    @Override
    public BindDeviceSuccessPresenter getPresenter(Context context, IBindDeviceSuccessView view) {
        return new DeviceWifiBindSuccessPresenter(context, view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast here, so the host must be a FragmentActivity or attaching throws
        // ClassCastException.
        mActivity=(FragmentActivity)context;
        tvTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        toolbar = mActivity.findViewById(R.id.main_content);
        // The toolbar is changed only when the host has both views; otherwise the activity keeps
        // its look.
        if (tvTitle!=null&&toolbar!=null){
            beforeText= tvTitle.getText();
            tvTitle.setText("");
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            // Window.setStatusBarColor exists only from API 21, so older devices keep their status
            // bar colour.
            if (Build.VERSION.SDK_INT >= 21) {
                mActivity.getWindow().setStatusBarColor(Color.WHITE);
            }
        }
    }
}
