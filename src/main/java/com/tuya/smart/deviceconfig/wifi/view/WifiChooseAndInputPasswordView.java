/*
 * Compound view that inflates an SSID label and a password field into itself. The host reads and
 * writes both, can turn password input off and on, and gets Kotlin-function callbacks for
 * change-network taps and for each password edit.
 */
package com.tuya.smart.deviceconfig.wifi.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The network to pair over (tap to change it) and its password.
 */
public class WifiChooseAndInputPasswordView extends LinearLayout {
    private final TextView mTvSsid;
    private final EditText mEtPassword;

    public WifiChooseAndInputPasswordView(Context context) {
        // Code constructor; delegates with no attributes.
        this(context, null);
    }

    public WifiChooseAndInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's children to this LinearLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.config_wifi_view_choose_and_input, this, true);
        mTvSsid = findViewById(R.id.mTvWifiSsid);
        mEtPassword = findViewById(R.id.mEtWifiPassword);
    }

    public String getSsid() {
        return mTvSsid.getText().toString();
    }

    public void setSsid(String ssid) {
        mTvSsid.setText(ssid);
    }

    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    public void setPassword(String password) {
        mEtPassword.setText(password);
    }

    public void disableInputPassword() {
        // The text is cleared before disabling, so getPassword returns empty while input is off.
        mEtPassword.setText("");
        mEtPassword.setEnabled(false);
    }

    public void enableInputPassword() {
        // Re-enabling does not restore the cleared text.
        mEtPassword.setEnabled(true);
    }

    /** Tapping the network (or "change network") asks for another one. */
    public void setOnChangeWifiListener(final Function0<Unit> listener) {
        // One listener is shared by both views, so either tap gives the same callback.
        OnClickListener click = v -> listener.invoke();
        mTvSsid.setOnClickListener(click);
        findViewById(R.id.mTvChangeWifi).setOnClickListener(click);
    }

    /**
     * Each call adds another watcher; earlier ones stay and keep firing.
     */
    public void setOnPasswordChangeListener(final Function1<String, Unit> listener) {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit with the whole text, including setText calls and the
                // clearing in disableInputPassword.
                listener.invoke(s.toString());
            }
        });
    }
}
