/*
 * Runs the Wi-Fi page of a pairing flow against a presenter the subclass supplies. onViewCreated
 * finds the views, creates the presenter, gives the subclass a hook to watch the password field
 * and wires the buttons. It then asks the presenter for its data and registers its Wi-Fi receiver;
 * onDestroyView unregisters that receiver and destroys the presenter. The presenter reads the
 * entered network and password back through getSSID and getPwd, and learns through setIsBackend
 * whether the page is in the background.
 */
package com.tuya.smart.deviceconfig.base.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.base.view.IWifiChooseView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

/**
 * The Wi-Fi page of a pairing flow: the network the phone is on and its password; the subclass
 * gives the presenter that checks them and goes on to the flow's next page.
 */
public abstract class WifiChooseFragment extends BaseFragment implements IWifiChooseView {
    protected WifiChooseFragmentPresenter mPresenter;
    protected TextView mTvSsid;
    protected EditText mEtPwd;
    protected ImageView mWifiPassImage;
    protected LoadingButton mBtnConfirm;
    /**
     * Set to true on the first confirm click and never reset here, so getIsInitativeCheck tells
     * whether the user has pressed confirm at least once.
     */
    private boolean mInitiativeCheck;

    protected abstract WifiChooseFragmentPresenter getPresenter();

    /**
     * Empty by default; it is called once, after the presenter exists, so an override may use
     * mPresenter.
     */
    protected void AddWifiPassTextChangedListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_wifi_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvSsid = view.findViewById(R.id.tv_wifi_ssid);
        mEtPwd = view.findViewById(R.id.et_wifi_pass);
        mWifiPassImage = view.findViewById(R.id.iv_wifi_pass);
        mBtnConfirm = view.findViewById(R.id.btn_wifi_confirm);
        mPresenter = getPresenter();
        AddWifiPassTextChangedListener();
        mBtnConfirm.setOnClickListener(v -> {
            mInitiativeCheck = true;
            mPresenter.confirm();
        });
        view.findViewById(R.id.tv_other_wifi).setOnClickListener(v -> useOtherWifi());
        mPresenter.requestViewData();
        mPresenter.registerWifiReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called without a null check, unlike onPause, so it relies on onViewCreated having
        // created the presenter first.
        mPresenter.setIsBackend(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.setIsBackend(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.unRegisterWifiReceiver();
        mPresenter.onDestroy();
    }

    @Override
    public String getSSID() {
        // Returns what the SSID label shows, so after showNoWifi it is an empty string.
        return mTvSsid.getText().toString();
    }

    @Override
    public String getPwd() {
        return mEtPwd.getText().toString();
    }

    @Override
    public void showSSID(String ssid) {
        mTvSsid.setText(ssid);
    }

    @Override
    public void setWifiPass(String pass) {
        mEtPwd.setText(pass);
    }

    @Override
    public void showNoWifi() {
        mTvSsid.setText("");
    }

    @Override
    public void useOtherWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starts the Wi-Fi settings screen only when some app can handle that intent; otherwise
        // the click does nothing.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showButtonLoading(boolean isShow) {
        mBtnConfirm.setLoading(isShow);
    }

    @Override
    public boolean getLocationPermission() {
        // Checks fine location only, and does not request it.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean getIsInitativeCheck() {
        return mInitiativeCheck;
    }
}
