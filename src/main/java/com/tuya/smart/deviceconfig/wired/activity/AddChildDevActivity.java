package com.tuya.smart.deviceconfig.wired.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.adapter.TextAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.deviceconfig.base.presenter.DeviceActivedGatewayPresenter;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.wired.presenter.AddChildDevPresenter;
import com.tuya.smart.deviceconfig.wired.view.IAddChild;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-device types a gateway (extra "devid") can take, asked for by its radio bits (extra
 * "capability"). A type picked starts its sub-device pairing through that gateway, as the
 * gateway choice page does.
 */
public class AddChildDevActivity extends BaseActivity implements IAddChild.IAddChildDevView {
    public static final String EXTRA_DEV_ID = "devid";
    public static final String EXTRA_CAPABILITY = "capability";

    private final List<DeviceTypeBean> mTypes = new ArrayList<>();
    private AddChildDevPresenter mPresenter;
    private TextAdapter<String> mAdapter;

    public static void actionStart(Context context, String devId, int capability) {
        Intent intent = new Intent(context, AddChildDevActivity.class);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_CAPABILITY, capability);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_add_child);
        initToolbar();
        setTitle(getString(R.string.config_add_child_title));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_add_child_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextAdapter<>(this);
        mAdapter.setOnItemClickListener((name, position) -> choose(mTypes.get(position)));
        list.setAdapter(mAdapter);
        mPresenter = new AddChildDevPresenter(this, this);
        // only the gateway's sub-device radios (Zigbee 0x1000, 433 0x4000) filter the types
        mPresenter.queryList(getIntent().getIntExtra(EXTRA_CAPABILITY, 0) & (4096 | 16384));
    }

    /** Hands the type on as the catalogue does, and the gateway to the gateway choice page's next step. */
    private void choose(DeviceTypeBean type) {
        PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(type));
        ConfigConstant.setDeviceTypeBean(type);
        DeviceGatewayChooseActivity.openSubDeviceConfig(this, new DeviceActivedGatewayPresenter(this, null),
                getIntent().getStringExtra(EXTRA_DEV_ID));
    }

    @Override
    public void updateList(List<DeviceTypeBean> list) {
        mTypes.clear();
        List<String> names = new ArrayList<>();
        for (DeviceTypeBean type : list) {
            // a gateway type (bit 0 set) is not a sub-device
            if ((type.getCapability() & 1) == 0) {
                mTypes.add(type);
                names.add(type.getName());
            }
        }
        mAdapter.setData(names);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
