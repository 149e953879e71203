/*
 * Wi-Fi selection screen for AP pairing that reuses the shared chooser screen but supplies its own
 * presenter and password handling. It caps the password field one character past 64, swaps the
 * lock icon as the field fills or empties, and shows a one-time warning dialog the first time the
 * text goes over 64 characters; on pause it unregisters the presenter's Wi-Fi receiver.
 */
package com.tuya.smart.deviceconfig.ap.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.ap.presenter.ApWifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ApWifiChooseFragment extends WifiChooseFragment {

    public static final int CONFIG_PWD_LENGTH_AP = 64;

    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new ApWifiChooseFragmentPresenter(getActivity(), this, this, false);
    }

    @Override
    protected void AddWifiPassTextChangedListener() {
        // The cap is 65, not 64, so the field can hold one extra character and afterTextChanged
        // can see an over-long password: typing a 65th character gives length 65 > 64 and fires
        // the warning.
        mEtPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONFIG_PWD_LENGTH_AP+1)});
        // A one-element array lets the anonymous watcher change this captured local, so the
        // warning appears only once per listener installed.
        final boolean[] isFirstNotify = {true};
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = mEtPwd.getText().toString();
                if (content.length() > 0) {
                    mWifiPassImage.setImageResource(R.drawable.config_ty_password_selected);
                } else {
                    mWifiPassImage.setImageResource(R.drawable.config_ty_password_normal);
                }

                if(content.length() > CONFIG_PWD_LENGTH_AP && isFirstNotify[0]){
                    String str = String.format(getResources().getString(R.string.ty_config_dev_pwd_length_over_access), CONFIG_PWD_LENGTH_AP);
                    requestCheckPwdLength(str);
                    isFirstNotify[0] = false;
                }
            }
        });
    }

    public void requestCheckPwdLength(String msg) {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(getActivity(),
                getString(R.string.ty_simple_confirm_title),
                msg,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unRegisterWifiReceiver();
    }
}
