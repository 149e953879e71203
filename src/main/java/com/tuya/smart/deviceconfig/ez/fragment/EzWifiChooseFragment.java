/*
 * Wi-Fi selection screen for EZ pairing. It plugs in the EZ presenter and watches the password
 * field, switching its icon between selected and normal. The first time the password grows past 58
 * characters, it offers a confirm dialog whose confirm button opens the AP pairing activity.
 */
package com.tuya.smart.deviceconfig.ez.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.ez.presenter.EzWifiChooseFragmentPresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.ActivityUtils;

public class EzWifiChooseFragment extends WifiChooseFragment {
    /**
     * Longest password the EZ flow accepts; the warning fires only above this value.
     */
    public static final int CONFIG_PWD_LENGTH_EZ = 58;

    @Override
    protected WifiChooseFragmentPresenter getPresenter() {
        return new EzWifiChooseFragmentPresenter(getActivity(), this, this, false);
    }

    @Override
    protected void AddWifiPassTextChangedListener() {
        // The cap is one above the limit so a 59th character can be entered. With a cap of exactly
        // 58, afterTextChanged would never see a length above the limit, and the warning could not
        // fire.
        mEtPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONFIG_PWD_LENGTH_EZ + 1)});
        // A one-element array lets the anonymous watcher change the flag while the local stays
        // effectively final. It limits the warning to once per watcher.
        final boolean isFirstNotify[] = {true};

        mEtPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwdStr = mEtPwd.getText().toString();
                if (pwdStr.length() > 0) {
                    mWifiPassImage.setImageResource(R.drawable.config_ty_password_selected);
                } else {
                    mWifiPassImage.setImageResource(R.drawable.config_ty_password_normal);
                }

                // Example: pasting 59 characters gives 59 > 58 with the flag true, so the dialog
                // shows and the flag drops. Trimming and retyping past 58 later shows nothing.
                if (pwdStr.length() > CONFIG_PWD_LENGTH_EZ && isFirstNotify[0]) {
                    requestCheckPwdLength(getString(R.string.ty_config_dev_pwd_length_too_long));
                    isFirstNotify[0] = false;
                }
            }
        });
    }

    public void requestCheckPwdLength(String message) {
        // Cancel only closes the dialog, and the over-long password stays in the field.
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(getActivity(), getString(R.string.ty_simple_confirm_title), message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                gotoApConfigMode();
            }
            @Override
            public void onCancelClick() {
            }
        });
    }

    private void gotoApConfigMode() {
        Intent intent = new Intent(getActivity(), DeviceApConfigActivity.class);
        ActivityUtils.startActivity(getActivity(), intent, 0, false);
    }
}
