/*
 * Adds device rows to the base "more" page by inflating them into the same parent as the firmware
 * row, then wires them to the presenter that getPresenter makes. Name and position clicks go to
 * that presenter. The presenter answers through IPanelMoreView: it updates the shown name after a
 * rename, or closes the page once the device is removed.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The "more" page with the device rows added: name (rename), position and remove. A subclass
 * names itself in devSubClzz to be the page that the panel's "more" button opens.
 */
public class DevPanelMoreActivity extends PanelMoreActivity implements IPanelMoreView {
    /**
     * Fully qualified class name read by PanelMoreActivity.gotPanelMoreActivity; while it is null,
     * the plain PanelMoreActivity opens instead.
     */
    public static String devSubClzz;

    private PanelMorePresenter mPresenter;
    private TextView mName;

    /**
     * A subclass may override this, but the name and position clicks cast the result, so it must
     * return a DevPanelMorePresenter.
     */
    public PanelMorePresenter getPresenter(Context context, IPanelMoreView iPanelMoreView) {
        return new DevPanelMorePresenter(context, getIntent(), iPanelMoreView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which sets the layout; the inflated rows land beside
        // the firmware row.
        ViewGroup root = (ViewGroup) findViewById(R.id.tv_panel_more_firmware).getParent();
        getLayoutInflater().inflate(R.layout.panel_dev_more_rows, root, true);
        mPresenter = getPresenter(this, this);
        initView();
    }

    protected void initView() {
        mName = findViewById(R.id.tv_dev_name);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra(EXTRA_DEV_ID));
        mName.setText(device == null ? "" : device.getName());
        mName.setOnClickListener(v -> ((DevPanelMorePresenter) mPresenter).onRenameClick());
        findViewById(R.id.tv_dev_position).setOnClickListener(v -> ((DevPanelMorePresenter) mPresenter).onPositionClick());
        findViewById(R.id.ll_dev).setOnClickListener(v -> mPresenter.removeDevice());
    }

    @Override
    public void updateDevName(String name) {
        mName.setText(name);
    }

    @Override
    public void onDeviceRemoved() {
        finish();
    }
}
