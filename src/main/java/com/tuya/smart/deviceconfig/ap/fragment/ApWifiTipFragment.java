/*
 * Tells the user which device hotspot names to join, sends them to system Wi-Fi settings, and
 * moves the pairing flow on once the phone reconnects. Tapping the button opens settings and sets
 * hasChangeWifi, after which onResume registers a network-state receiver and onPause removes it.
 * Each connected broadcast runs checkSSIDAndGoNext, which reads the current SSID and either
 * advances to page code 10 or reveals a confirm link that lets the user advance anyway. Both paths
 * record whether the joined network looked suitable on the UI full-link logger, but only if that
 * logger's flow was already started.
 */
package com.tuya.smart.deviceconfig.ap.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.utils.AssetsUtils;
import com.tuya.smart.deviceconfig.utils.BindDeviceUtils;
import com.tuya.smart.deviceconfig.utils.StringAssets;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.syteno.stencil.adapter.RecycleViewDivider;
import com.syteno.stencil.adapter.TextAdapter;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApWifiTipFragment extends BaseFragment {

    private static final String TAG = "ApWifiTipFragment";
    private LoadingButton mLoadingButton;
    private boolean hasChangeWifi;
    private String currentSSID;
    private TextView mDoubleConfirm;

    /**
     * Acts only on a state change reporting an available, connected network; other states are
     * ignored. This action is a sticky broadcast, so registering usually delivers the current
     * state at once and a phone that is already connected is checked on return.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //监听wifi的连接状态即是否连上了一个有效无线路由
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = (NetworkInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.isAvailable()) {
                    if (networkInfo.isConnected()) {
                        checkSSIDAndGoNext();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_ap_wifi_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Adds the flag to the host activity's window, changing how it interacts with the soft
        // keyboard; nothing here clears it, so it stays after this fragment leaves.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is only wanted after the user has gone to settings; before the first tap
        // there is nothing to watch for.
        if(hasChangeWifi){
            registerWifiReceiver();
        }
    }

    @Override
    public void onPause() {
        if(hasChangeWifi){
            unRegisterWifiReceiver();
        }
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void checkSSIDAndGoNext() {
        currentSSID = WiFiUtil.getCurrentSSID(getContext());
        if (TextUtils.isEmpty(currentSSID)) {
            return;
        }
        //ssid 获取不到 直接下一步
        if (currentSSID.toLowerCase().equals("<unknown ssid>") || currentSSID.toLowerCase().equals("0x")) {
            // These placeholder values mean the name could not be read, so it cannot be checked
            // and the flow moves on without logging suitability.
            TuyaConfigEventSender.sendDevConfigChangePage(10, getArguments());
            return;
        }

        //更换wifi，判断格式正确
        if (BindDeviceUtils.isAPMode(getContext())) {
            // Here the joined network passed the AP-mode check, so it is logged as suitable and
            // the flow advances.
            ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
            Map<String, Object> map = new HashMap<>();
            map.put("ap_ssid", currentSSID);
            map.put("ap_is_suitable", true);
            // Tracking is skipped unless the full-link flow was started, so data is only added to
            // an event the logger began.
            if (update.isUpdateStart()) {
                update.trackUpdateBusinessLog(map);
            }
            TuyaConfigEventSender.sendDevConfigChangePage(10, getArguments());
        } else {
            // Otherwise the phone joined some other network: the confirm link appears and the
            // button reads as a reconnect, letting the user retry through settings or advance
            // anyway.
            mDoubleConfirm.setVisibility(View.VISIBLE);
            mLoadingButton.setText(getString(R.string.config_reconnect));
        }
    }

    private void registerWifiReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unRegisterWifiReceiver() {
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        List<String> mSSIDList = new ArrayList<>();

        // The name comes from ap_mode_ssid in the bundled asset file, falling back to a theme
        // attribute, then to a built-in default.
        StringAssets stringAssets = AssetsUtils.getDataFromAssets(getContext(), "asset_resource.json");
        String name;
        if (stringAssets.getAp_mode_ssid() != null) {
            name = stringAssets.getAp_mode_ssid();
        } else {
            TypedArray typedArrayDefNameProvider = getContext().obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
            name = typedArrayDefNameProvider.getString(0);
            typedArrayDefNameProvider.recycle();
        }

        if (TextUtils.isEmpty(name)) {
            name = "SmartLife_XXXX";
            mSSIDList.add(name);
        } else {
            // Several names are separated by '|', and each shown entry gets the _XXXX suffix:
            // "A|B" lists A_XXXX and B_XXXX.
            String[] names = name.split("\\|");
            for (String curName : names) {
                mSSIDList.add(curName + "_XXXX");
            }
        }

        RecyclerView rvSsid = (RecyclerView) view.findViewById(R.id.rv_ap_ssid);

        rvSsid.setLayoutManager(new LinearLayoutManager(getContext()));
        TextAdapter adapter = new TextAdapter(getContext());
        adapter.setLayoutResId(R.layout.config_item_wifi_list_layout2);
        adapter.setData(mSSIDList);
        rvSsid.setAdapter(adapter);
        rvSsid.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.config_item_recycle_line));

        mLoadingButton = (LoadingButton) view.findViewById(R.id.tv_next);
        mLoadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useOtherWifi();
                // Set after opening settings so the receiver is registered when this fragment
                // resumes; it is never cleared, so every later resume registers it too.
                hasChangeWifi = true;
            }
        });

        mDoubleConfirm = view.findViewById(R.id.tv_double_confirm);
        mDoubleConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = getArguments();
                // Without arguments there is no token to log or bundle to pass along, so the tap
                // does nothing.
                if (bundle == null) {
                    return;
                }
                TuyaConfigEventSender.sendDevConfigChangePage(10, bundle);
                // This standalone event goes through getInstance, a different object from the
                // full-link logger below, so it does not depend on any started flow.
                ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
                Map<String, String> mConfigBusinessMap = new HashMap<>();
                mConfigBusinessMap.put("token", bundle.getString("extra_key_token"));
                mConfigBusinessMap.put("device_hotspot_ssid", currentSSID);
                mLogUpdate.eventMapUpdateBusinessLog("4feb533cf615e0e081d0caece2611eae", mConfigBusinessMap);
                ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                Map<String, Object> map = new HashMap<>();
                map.put("ap_ssid", currentSSID);
                // Reaching here means the user advanced on a network the check did not accept, so
                // it is logged as not suitable.
                map.put("ap_is_suitable", false);
                if (update.isUpdateStart()) {
                    update.trackUpdateBusinessLog(map);
                }
            }
        });
    }

    public void useOtherWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Checking for a handler first avoids an ActivityNotFoundException on devices with no
        // Wi-Fi settings screen.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(intent);
            }
        }
    }


}
