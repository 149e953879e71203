/*
 * Pairing help menu with three links: FAQ from extra "Uri", and EZ and AP help under the
 * DeviceConfigPresenter keys. Each link opens ConfigDeviceWebViewActivity, and a link whose URL is
 * missing or empty is hidden.
 */
package com.tuya.smart.deviceconfig.result.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;

/**
 * Pairing help: the FAQ page (extra "Uri") and the EZ / AP help pages of the chosen device type.
 */
public class ConfigHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_help);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String title = getIntent().getStringExtra("Title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.ty_ez_help) : title);
        bind(R.id.tv_help_faq, getIntent().getStringExtra("Uri"));
        bind(R.id.tv_help_ez, getIntent().getStringExtra(DeviceConfigPresenter.EZ_HELP_URL));
        bind(R.id.tv_help_ap, getIntent().getStringExtra(DeviceConfigPresenter.AP_HELP_URL));
    }

    /**
     * Hides the view and returns when the URL is empty. Otherwise it wires a click that forwards
     * the URL, with the link's own label as the web page's "Title".
     */
    private void bind(int id, String url) {
        TextView view = findViewById(id);
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setOnClickListener(v -> {
            Intent intent = new Intent(this, ConfigDeviceWebViewActivity.class);
            intent.putExtra("Uri", url);
            // The label is read at click time, so a text changed after bind is what the title
            // shows.
            intent.putExtra("Title", view.getText().toString());
            startActivity(intent);
        });
    }
}
