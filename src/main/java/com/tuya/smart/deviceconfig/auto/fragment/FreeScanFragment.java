/*
 * Runs the automatic device-discovery screen: a prepare panel shows whether Wi-Fi, location
 * permission and Bluetooth are ready, and confirming it (or having all of them at start) switches
 * to the scan layout and starts the presenter's scan routines. The EZ Wi-Fi scan is added only
 * when stored credentials match the current SSID, and the gateway sub-device scan only when
 * exactly one online gateway exists. The presenter reports back through the IScanDeviceView
 * callbacks, which add up to ten device tiles keyed by config id and later update their status,
 * name and sub-device counts. Two Timers, restarted on each scan start and on resume and cancelled
 * on pause, on hide or on the first result, show a Wi-Fi tip after 10 s and a timeout popup after
 * 90 s. onActivityResult and onRequestPermissionsResult route results from chooser, config and
 * permission screens back to the presenter and the prepare panel.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.auto.activity.ScanConfigSubChooseGatewayActivity;
import com.tuya.smart.deviceconfig.auto.activity.ScanConfigWifiChooseActivity;
import com.tuya.smart.deviceconfig.auto.presenter.FreeScanFragmentPresenter;
import com.tuya.smart.deviceconfig.auto.view.IScanDeviceView;
import com.tuya.smart.bleconfig.action.MeshServiceManager;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.tuya.smart.deviceconfig.base.view.RippleView;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.utils.CacheUtil;
import com.tuya.smart.deviceconfig.utils.NetUtil;
import com.tuya.smart.deviceconfig.utils.PermissionUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FreeScanFragment extends BaseFragment implements IScanDeviceView {

    private final static String TAG = "FreeScanFragment";
    /**
     * Root of the inflated timeout popup layout; it is rebuilt each time
     * showScanTimeoutPopupWindow runs.
     */
    private View scanTimeoutContentView;
    private TextView mConfigWifiTipTextView;
    private ImageView mConfigWifiTipCloseIcon;
    private View mConfigWifiTipLayout;
    /**
     * Both timers are replaced on each restart and cancelled and nulled by destroyTimer, so at
     * most one of each is pending.
     */
    private Timer mScanTimeoutTimer;
    private Timer mConfigWifiTipTimer;

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Created by showScanTimeoutPopupWindow and dismissed in onDestroyView if still showing; it
     * stays null until the first timeout.
     */
    private PopupWindow scanTimeoutPopWindow;

    private TextView scanPrepareTextView;
    private View scanHelpView;

    /**
     * Set by startScanDevice and cleared only by stopScan; many callbacks update the prepare panel
     * only while this is false and act on live scans while it is true.
     */
    private boolean isScanning;

    private LayoutInflater mLayoutInflater;
    /**
     * Maps a scan result's config id to its inflated tile, so the status, name and mesh-count
     * callbacks can find the tile to change. A repeated id replaces the earlier entry, but the
     * earlier tile stays in the frame.
     */
    private HashMap<String, View> scanViewMap = new HashMap<>();

    private FreeScanFragmentPresenter mPresenter;

    private RelativeLayout mScanLayout;
    private LinearLayout mScanPrepareLayout;
    private TextView mPrepareConfirm;

    private TextView mWifiOpenView;
    private ImageView mWifiOpenIcon;

    private TextView mWifiPermissionView;
    private ImageView mWifiPermissionOpenIcon;
    private TextView mBluePermissionView;
    private ImageView mBluePermissionOpenIcon;

    private TextView config_wifi_con;
    private TextView config_blue_con;

    private boolean isSupportMesh;
    private boolean isSupportBle;

    private TextView mConfigSubTextView;
    private ImageView mConfigSubIcon;

    /**
     * Gateway last chosen in the sub-device gateway chooser; it is passed back to the chooser as
     * the preselection and used to ignore re-picks of the same gateway.
     */
    private String mSelectedGatewayId;

    private FrameLayout config_fl_free;

    private RippleView config_rippleView;
    private LoadingButton mNext;

    /**
     * Number of accepted scan results. Zero means nothing has been found yet, which gates the
     * Wi-Fi tip, the timeout popup and the Bluetooth prompt. The count keeps rising past 10, but
     * tiles stop being added.
     */
    private int showCount;

    /**
     * EZ Wi-Fi credentials read from the cache file in initView. Both start as empty strings, but
     * a map without the keys leaves them null, which the TextUtils.isEmpty checks also treat as
     * absent.
     */
    private String storedSsid = "";
    private String storedPass = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_free_scan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView queries the presenter's permission checks to style the
        // prepare panel, so the presenter must exist first, or every null-guarded check would
        // treat permissions as missing.
        initData();
        initPresenter();
        initView(view);
    }

    /**
     * Starts every applicable scan and then arms both timers. It is reached from the prepare
     * confirm button, the timeout popup's retry button and setUserVisibleHint.
     */
    private void startScanDevice() {
        if (mPresenter == null) {
            return;
        }
        // The Bluetooth scan runs only with permission; otherwise the Bluetooth prompt is shown
        // only while no device has been found yet.
        if (isSupportBle || isSupportMesh) {
            if (mPresenter.checkoutBluetoothPermission()) {
                // The mesh search is stopped before the presenter's Bluetooth scan starts.
                MeshServiceManager.stopMeshSearch();
                mPresenter.startBlueScanDevice();
                config_blue_con.setVisibility(View.GONE);
            } else {
                if (showCount == 0) {
                    config_blue_con.setVisibility(View.VISIBLE);
                } else {
                    config_blue_con.setVisibility(View.GONE);
                }
            }
        }
        mPresenter.startScanDevByMqtt();
        // The gateway scan and the stored-credential EZ scan both need Wi-Fi both connected and
        // enabled. The EZ scan also needs the stored SSID to equal the current one; for example,
        // stored "home" with current "home" starts it, while an empty stored SSID never does.
        if (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity())) {
            mPresenter.startScanGWDevice();
            String currentSSID = WiFiUtil.getCurrentSSID(getContext());
            if (!TextUtils.isEmpty(storedSsid) && !TextUtils.isEmpty(currentSSID) && TextUtils.equals(storedSsid, currentSSID)) {
                L.d(TAG, "currentSSID " + currentSSID);
                mPresenter.startScanEZWifiDev(storedSsid, storedPass);
            }
        }
        // A single online gateway is scanned for sub-devices automatically; this is why initView
        // hides the manual gateway picker in the same case.
        if (countGateway == 1 && mOnlyGatewayBean != null && mOnlyGatewayBean.getIsOnline()) {
            mPresenter.startScanGWSubDevice(mOnlyGatewayBean.getDevId());
        }
        // The flag is set before the timers so their callbacks and the Bluetooth state callbacks
        // see an active scan.
        isScanning = true;
        startConfigWifiTipTimer();
        startScanTimeoutTimer();
    }

    public PopupWindow getScanTimeoutPopWindow() {
        return scanTimeoutPopWindow;
    }

    /**
     * Shows the Wi-Fi tip 10 s after the scan starts, but only if no device has turned up and no
     * EZ Wi-Fi credentials are stored. Any pending tip timer is cancelled first.
     */
    private void startConfigWifiTipTimer() {
        if (mConfigWifiTipTimer != null) {
            mConfigWifiTipTimer.cancel();
            mConfigWifiTipTimer = null;
        }
        mConfigWifiTipTimer = new Timer();
        mConfigWifiTipTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so view changes are posted
                // to the UI thread. A fragment no longer attached has no activity, and nothing
                // happens.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mConfigWifiTipLayout != null && showCount == 0 && TextUtils.isEmpty(storedSsid)) {
                                mConfigWifiTipLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }, 10000);
    }

    /**
     * After 90 s with no results, stops the scan and shows the timeout popup. It does so only if
     * this fragment is still the host activity's current fragment, so a scan left running under
     * another tab does not pop up.
     */
    private void startScanTimeoutTimer() {
        if (mScanTimeoutTimer != null) {
            mScanTimeoutTimer.cancel();
            mScanTimeoutTimer = null;
        }

        mScanTimeoutTimer = new Timer();
        mScanTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // showCount is read on the UI thread at firing time, so a result that
                            // arrived during the 90 s suppresses the popup even if the timer was
                            // not cancelled.
                            if (showCount == 0) {
                                Fragment fmt = ((ConfigAllDMSActivity) activity).getCurrentFragment();
                                if (fmt instanceof FreeScanFragment) {
                                    stopScan();
                                    showScanTimeoutPopupWindow();
                                }
                            }
                        }
                    });

            }
        }, 90000);
    }


    /**
     * Restarts both countdowns from zero; onResume uses it so the 10 s and 90 s periods count
     * again after a pause.
     */
    private void updateScanTimer() {
        startScanTimeoutTimer();
        startConfigWifiTipTimer();
    }

    /**
     * Guarded by isScanning so repeated calls stop the presenter only once.
     */
    private void stopScan() {
        if (mPresenter != null && isScanning) {
            mPresenter.stopScan();
            isScanning = false;
        }
    }

    private void initPresenter() {
        // The fragment is passed twice, matching the presenter's constructor; the receivers
        // registered here are unregistered in onDestroyView.
        mPresenter = new FreeScanFragmentPresenter(getActivity(), this, this);
        mPresenter.initHandler();
        mPresenter.registerWifiReceiver();
        mPresenter.registerBlueReceiver();
    }

    private DeviceBean mOnlyGatewayBean = null;
    private int countGateway = 0;

    /**
     * Builds the whole screen. It loads the stored EZ Wi-Fi credentials, styles each prerequisite
     * row as done or actionable, wires the buttons, decides whether the gateway picker is shown,
     * and skips the prepare panel when every prerequisite is already met.
     */
    private void initView(View view) {

        // Both support flags are reset here; they decide whether the Bluetooth rows and prompts
        // are shown at all.
        isSupportMesh = false;
        isSupportBle = false;
        // The cache file holds a JSON map with wifiSsid and an AES-encrypted wifiPass. A missing
        // file, bad JSON or failed decryption is swallowed, leaving the credentials as they were.
        String langObject = FileUtil.readTxtFile(CacheUtil.getCacheFile(getContext(), "ez_wifi_config_info"));
        try {
            Map<String, String> map = JSON.parseObject(langObject, Map.class);
            if (map != null) {
                storedSsid = map.get("wifiSsid");
                storedPass = AES.decryptString(map.get("wifiPass"), "YOUR_AES_KEY_16B");
            }
        } catch (Exception e) {
        }

        mScanLayout = (RelativeLayout) view.findViewById(R.id.scan_content);
        mScanPrepareLayout = (LinearLayout) view.findViewById(R.id.scan_content_prepare_tips);
        mPrepareConfirm = (TextView) view.findViewById(R.id.scan_config_device_button);
        // Confirming hides the prepare panel, shows the scan layout, starts scanning and logs a
        // business event.
        mPrepareConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScanPrepareLayout.setVisibility(View.GONE);
                mScanLayout.setVisibility(View.VISIBLE);

                startScanDevice();
                ConfigBusinessLogUpdate.getInstance().eventUpdateBusinessLog("fe7bc51cf80a6e1e530d5164c4414d4d");
            }
        });
        // The prepare button is enabled when location permission is granted and either Bluetooth
        // permission is granted or Wi-Fi is connected and enabled. The shape1 background marks it
        // enabled and shape4 marks it disabled.
        if (null != mPresenter && mPresenter.checkoutWifiPermission()
                && (mPresenter.checkoutBluetoothPermission()
                || (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity()))
        )) {
            mPrepareConfirm.setClickable(true);
            mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
        } else {
            mPrepareConfirm.setClickable(false);
            mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
        }

        mWifiOpenView = (TextView) view.findViewById(R.id.config_open_wifi_view);
        mWifiOpenIcon = (ImageView) view.findViewById(R.id.config_open_wifi_select_icon);
        // A ready row is left-aligned, drawn in half-transparent black (0x7F alpha) and shows its
        // check icon. A row that is not ready gets a click handler that opens the fix instead.
        if (null != mPresenter && NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity())) {
            mWifiOpenView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mWifiOpenView.setTextColor(0x7F000000);
            mWifiOpenIcon.setVisibility(View.VISIBLE);
        } else {
            mWifiOpenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    useOtherWifi();
                }
            });
        }

        mWifiPermissionView = (TextView) view.findViewById(R.id.config_open_location_view);
        mWifiPermissionOpenIcon = (ImageView) view.findViewById(R.id.config_open_location_select_icon);
        if (null != mPresenter && mPresenter.checkoutWifiPermission()) {
            mWifiPermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mWifiPermissionView.setTextColor(0x7F000000);
            mWifiPermissionOpenIcon.setVisibility(View.VISIBLE);
        } else {
            mWifiPermissionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPresenter != null) {
                        mPresenter.requestWifiPermission();
                    }
                }
            });
        }
        mBluePermissionView = (TextView) view.findViewById(R.id.config_open_blue_view);
        mBluePermissionOpenIcon = (ImageView) view.findViewById(R.id.config_open_blue_select_icon);
        // With neither BLE nor mesh support, the Bluetooth row and its tip are hidden, so the user
        // is never asked for Bluetooth.
        if (!isSupportBle && !isSupportMesh) {
            view.findViewById(R.id.config_blue_permission).setVisibility(View.GONE);
            view.findViewById(R.id.config_open_permission_tips2).setVisibility(View.GONE);
        } else {
            if (null != mPresenter && mPresenter.checkoutBluetoothPermission()) {
                mBluePermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                mBluePermissionView.setTextColor(0x7F000000);
                mBluePermissionOpenIcon.setVisibility(View.VISIBLE);
            } else {
                mBluePermissionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPresenter != null) {
                            mPresenter.requestBluetoothPermission();
                        }
                    }
                });
            }
        }

        scanPrepareTextView = (TextView) view.findViewById(R.id.config_free_tips);
        scanHelpView = view.findViewById(R.id.config_help_view);
        TextView tv_check = (TextView) view.findViewById(R.id.config_free_check);
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoScanConfigTipsHelp("ty_activator_common_method");
            }
        });
        // A leading space is prepended to separate the link text from the preceding tip.
        tv_check.setText(" " + tv_check.getText().toString());
        config_wifi_con = (TextView) view.findViewById(R.id.config_wifi_con);

        // When EZ credentials are stored, the Wi-Fi link reads as modifying the network instead of
        // adding one.
        if (!TextUtils.isEmpty(storedSsid)) {
            config_wifi_con.setText(getResources().getString(R.string.ty_activator_ezSearch_modifyWifi));
        }
        config_blue_con = (TextView) view.findViewById(R.id.config_blue_con);
        if (isSupportBle || isSupportMesh) {
            if (mPresenter != null && mPresenter.checkoutBluetoothPermission()) {
                config_blue_con.setVisibility(View.GONE);
            } else {
                config_blue_con.setVisibility(View.VISIBLE);
            }
        } else {
            config_blue_con.setVisibility(View.GONE);
        }

        config_fl_free = (FrameLayout) view.findViewById(R.id.config_fl_free);
        config_rippleView = (RippleView) view.findViewById(R.id.config_rippleView);
        config_rippleView.startRippleAnimation();

        // Opening the Wi-Fi chooser needs Wi-Fi connected and location permission. Without Wi-Fi
        // the user is asked to connect, and without permission it is requested first. The
        // chooser's result returns as request 2051.
        config_wifi_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter == null) return;
                if (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity())) {
                    if (mPresenter.checkoutWifiPermission()) {
                        Intent intent = new Intent(getActivity(), ScanConfigWifiChooseActivity.class);
                        ActivityUtils.startActivityForResult(getActivity(), intent, 2051, 3, false);
                    } else {
                        mPresenter.requestWifiPermission();
                    }
                } else {
                    mPresenter.requestToLinkWifi();
                }
            }
        });
        config_blue_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.requestBluetoothPermission();
                }
            }
        });

        mConfigWifiTipLayout = view.findViewById(R.id.config_wifi_layout);
        mConfigWifiTipCloseIcon = (ImageView) view.findViewById(R.id.config_wifi_tip_close);
        mConfigWifiTipTextView = (TextView) view.findViewById(R.id.config_wifi_tip);
        mConfigWifiTipCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfigWifiTipLayout.setVisibility(View.GONE);
            }
        });
        // Appends the "search devices" text to the tip and makes only that appended part
        // clickable. For example, a tip of "Abc" plus "Def" gives "AbcDef " with a span from 3 to
        // 6, covering "Def" and leaving the trailing space out.
        String mTextViewStr = mConfigWifiTipTextView.getText() + getString(R.string.ty_activator_ezSearch_devices);
        SpannableString spanStr = new SpannableString(mTextViewStr.trim() + " ");
        int index = mConfigWifiTipTextView.getText().toString().length();
        spanStr.setSpan(new MyClickText(), index, spanStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight stops the tapped link from flashing a color.
        mConfigWifiTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mConfigWifiTipTextView.setHighlightColor(Color.TRANSPARENT);
        mConfigWifiTipTextView.setText(spanStr);
        mNext = (LoadingButton) view.findViewById(R.id.config_scan_confirm_next);
        // The next button stops all scans through the presenter and opens the found-device screen.
        // It calls the presenter directly, so isScanning stays true.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.stopScan();
                    mPresenter.gotoScanConfigFindDeviceActivity();
                }
            }
        });

        mConfigSubTextView = (TextView) view.findViewById(R.id.config_gateway_sub_view);
        mConfigSubIcon = (ImageView) view.findViewById(R.id.config_gateway_sub_icon);
        // Opens the gateway chooser with the current selection and the ZIGSUB config type; the
        // choice comes back as request 2050.
        view.findViewById(R.id.config_gateway_sub_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScanConfigSubChooseGatewayActivity.class);
                intent.putExtra("gateway_sub_selected_id", mSelectedGatewayId);
                intent.putExtra("extra_device_config_type", ConfigModeEnum.ZIGSUB.getType());
                ActivityUtils.startActivityForResult(getActivity(), intent, 2050, 3, false);
            }
        });
        // Looks up the current home through the family micro-service, then counts the home's
        // devices whose product capability equals 4097 into countGateway, keeping the last match.
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();

        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        if (list == null || list.size() == 0) {
            view.findViewById(R.id.config_gateway_sub_layout).setVisibility(View.GONE);
        } else {
            for (DeviceBean deviceBean : list) {
                if (deviceBean.getProductBean().getCapability() == 4097) {
                    countGateway++;
                    mOnlyGatewayBean = deviceBean;
                }
            }
            // The gateway picker is hidden when the home has no devices, no matching gateway, or
            // exactly one online gateway, because startScanDevice then scans that gateway itself.
            // It stays visible for two or more gateways or a single offline one.
            if (countGateway == 0) {
                view.findViewById(R.id.config_gateway_sub_layout).setVisibility(View.GONE);
            }
            if (countGateway == 1 && mOnlyGatewayBean != null && mOnlyGatewayBean.getIsOnline()) {
                view.findViewById(R.id.config_gateway_sub_layout).setVisibility(View.GONE);
            }
        }

        // When Bluetooth permission, location permission and a usable Wi-Fi connection are all
        // present, the prepare panel is skipped. setUserVisibleHint then starts the scan because
        // the panel is GONE.
        if (null != mPresenter && mPresenter.checkoutBluetoothPermission()
                && mPresenter.checkoutWifiPermission()
                && NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity())) {
            mScanPrepareLayout.setVisibility(View.GONE);
            mScanLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Styles the appended tip text as a blue link without underline, and opens the Wi-Fi device
     * search help page when tapped.
     */
    public class MyClickText extends ClickableSpan {

        private MyClickText() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.personal_color_primary_blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (mPresenter != null) {
                mPresenter.gotoScanConfigTipsHelp("ty_activator_search_wifi_devices");
            }
        }
    }


    /**
     * Switches the screen from searching to found mode on the first result: shows the next button,
     * hides the connect prompts and help, changes the title, and cancels both timers so neither
     * the tip nor the timeout popup appears later.
     */
    private void updateScanedView() {

        mNext.setVisibility(View.VISIBLE);
        config_blue_con.setVisibility(View.GONE);
        config_wifi_con.setVisibility(View.GONE);
        scanHelpView.setVisibility(View.GONE);
        scanPrepareTextView.setText(getResources().getString(R.string.ty_activator_find_device));
        destroyTimer();
        if (mConfigWifiTipLayout != null) {
            mConfigWifiTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a bottom-centered popup, 20 px narrower than the display and 10 px above the bottom
     * edge, and dims the window to half alpha until it is dismissed. It offers a manual-config
     * route, a retry and a help page.
     */
    private void showScanTimeoutPopupWindow() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        scanTimeoutContentView = LayoutInflater.from(getActivity()).inflate(R.layout.scan_config_timeout_layout, null);
        scanTimeoutPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanTimeoutPopWindow.setContentView(scanTimeoutContentView);
        scanTimeoutPopWindow.setWidth(width - 20);
        scanTimeoutPopWindow.setTouchable(true);
        scanTimeoutPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        scanTimeoutPopWindow.setAnimationStyle(R.style.style_pop_animation);
        View rootview = getActivity().getWindow().getDecorView();
        scanTimeoutPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
        scanTimeoutContentView.findViewById(R.id.handle_config_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // The manual-config button asks the host activity to show its left page, then
                // closes the popup.
                if (activity != null && activity instanceof ConfigAllDMSActivity) {
                    ((ConfigAllDMSActivity) activity).showLeft();
                }
                scanTimeoutPopWindow.dismiss();
            }
        });
        scanTimeoutContentView.findViewById(R.id.scan_config_try_again_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying restarts every scan and both timers, so another 90 s without results
                // shows a fresh popup.
                startScanDevice();
                scanTimeoutPopWindow.dismiss();
            }
        });
        scanTimeoutContentView.findViewById(R.id.scan_config_error_help_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.gotoScanConfigTipsHelp("ty_activator_search_failure_help");
                }
            }
        });
        backgroundAlpha(0.5f);
        scanTimeoutPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // While the popup is visible, touches on its content are consumed so they do not reach the
        // views below.
        scanTimeoutContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scanTimeoutPopWindow.isShowing();
            }
        });
    }

    private void initData() {
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Adds a tile for each found device, positioned from the rectangle the presenter supplies. A
     * null bean or empty config id is ignored and not counted.
     */
    @Override
    public void showScanResult(DeviceScanConfigBean bean, Rect contentRect) {
        if (bean == null || TextUtils.isEmpty(bean.getDeviceConfigId())) {
            return;
        }
        // The switch to found mode happens before the increment, so only the very first accepted
        // result triggers it.
        if (showCount == 0) {
            updateScanedView();
        }
        showCount++;
        // At most ten tiles are shown. For example, the 11th result raises showCount to 11 and
        // returns before inflating, so it is neither drawn nor put into scanViewMap.
        if (showCount > 10) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View showView = mLayoutInflater.inflate(R.layout.config_item_free_device, null);
        ImageView config_scan_img = (ImageView) showView.findViewById(R.id.config_scan_img);
        TextView config_scan_name = (TextView) showView.findViewById(R.id.config_scan_name);

        // A remote icon URI is used when present. Otherwise device types 2, 4, 5, 6 and 7 get the
        // Bluetooth icon and type 3 gets config_bitmap; any other type keeps the layout default.
        if (!TextUtils.isEmpty(bean.getDeviceConfigIcon())) {
            Uri uri = Uri.parse(bean.getDeviceConfigIcon());
            config_scan_img.setImageURI(uri);
        } else {
            if (bean.getDeviceType() == 4
                    || bean.getDeviceType() == 5
                    || bean.getDeviceType() == 7
                    || bean.getDeviceType() == 2
                    || bean.getDeviceType() == 6) {
                config_scan_img.setBackgroundResource(R.drawable.bluetooth_device_icon);
            } else if (bean.getDeviceType() == 3) {
                config_scan_img.setBackgroundResource(R.drawable.config_bitmap);
            }
        }
        // The name falls back to the gateway string for type 3 and to "New Device" for every other
        // type.
        if (!TextUtils.isEmpty(bean.getDeviceConfigName())) {
            config_scan_name.setText(bean.getDeviceConfigName());
        } else if (bean.getDeviceType() == 3) {
            config_scan_name.setText(R.string.smart_gateway);
        } else {
            config_scan_name.setText("New Device");
        }

        scanViewMap.put(bean.getDeviceConfigId(), showView);

        // Without a rectangle the tile is still recorded in scanViewMap but never added to the
        // frame.
        if (contentRect != null) {
            layoutParams.setMargins(contentRect.left + 10, contentRect.top, 10, 0);
            config_fl_free.addView(showView, layoutParams);
        }
    }

    @Override
    public void useOtherWifi() {
        NetUtil.useOtherWifi(getActivity());
    }

    /**
     * Refreshes the Wi-Fi row and the prepare button when Wi-Fi turns on or off. Changes are
     * ignored once scanning has started.
     */
    @Override
    public void updateWifiOpenView(boolean isOpenWifi) {
        if (isOpenWifi) {
            if (!isScanning) {
                mWifiOpenView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                mWifiOpenView.setTextColor(0x7F000000);
                mWifiOpenIcon.setVisibility(View.VISIBLE);
                // With Wi-Fi on, location permission alone enables the prepare button.
                if (mPresenter.checkoutWifiPermission()) {
                    mPrepareConfirm.setClickable(true);
                    mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                } else {
                    mPrepareConfirm.setClickable(false);
                    mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                }
            }
        } else {
            if (!isScanning) {
                mWifiOpenView.setGravity(Gravity.CENTER);
                mWifiOpenView.setTextColor(0xff000000);
                mWifiOpenIcon.setVisibility(View.GONE);

                // With Wi-Fi off, the prepare button needs both location and Bluetooth permission,
                // matching the rule in initView.
                if (mPresenter.checkoutWifiPermission()) {
                    if (mPresenter.checkoutBluetoothPermission()) {
                        mPrepareConfirm.setClickable(true);
                        mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                    } else {
                        mPrepareConfirm.setClickable(false);
                        mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                    }
                } else {
                    mPrepareConfirm.setClickable(false);
                    mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                }
            }
        }
    }

    /**
     * Before scanning, updates the Bluetooth row and the prepare button. During a scan, Bluetooth
     * turning on starts the Bluetooth scan if it is not already running, and turning off stops it.
     */
    @Override
    public void updateBlueOpenView(boolean isOpenBlue) {
        if (isOpenBlue) {
            if (!isScanning) {
                mBluePermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                mBluePermissionView.setTextColor(0x7F000000);
                mBluePermissionOpenIcon.setVisibility(View.VISIBLE);
                if (mPresenter.checkoutWifiPermission()) {
                    mPrepareConfirm.setClickable(true);
                    mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                } else {
                    mPrepareConfirm.setClickable(false);
                    mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                }
            } else {
                if (!mPresenter.isScanningBlueDev()) {
                    mPresenter.startBlueScanDevice();
                    config_blue_con.setVisibility(View.GONE);
                }
            }
        } else {
            if (!isScanning) {
                mBluePermissionView.setGravity(Gravity.CENTER);
                mBluePermissionView.setTextColor(0xff000000);
                mBluePermissionOpenIcon.setVisibility(View.GONE);

                if (mPresenter.checkoutWifiPermission()) {
                    if (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity())) {
                        mPrepareConfirm.setClickable(true);
                        mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                    } else {
                        mPrepareConfirm.setClickable(false);
                        mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                    }
                } else {
                    mPrepareConfirm.setClickable(false);
                    mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                }
            } else {
                if (mPresenter.isScanningBlueDev()) {
                    mPresenter.stopBlueScanDevice();
                    // The Bluetooth prompt reappears only if nothing has been found yet, because
                    // updateScanedView hides the prompts after the first result.
                    if (showCount == 0) {
                        config_blue_con.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Marks the tile for this id as finished or needing retry, hiding both tips first so only one
     * shows. The result is forwarded to the presenter even when no tile matches, such as for
     * results past the tenth.
     */
    @Override
    public void updateDeviceConfigStatus(String uuid, boolean isSuccess) {
        if (scanViewMap != null && scanViewMap.size() > 0) {
            Iterator<Map.Entry<String, View>> iter = scanViewMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, View> entry = iter.next();
                String key = entry.getKey();
                View val = entry.getValue();
                if (TextUtils.equals(key, uuid) && val != null) {
                    val.findViewById(R.id.config_finish_tip).setVisibility(View.INVISIBLE);
                    val.findViewById(R.id.config_retry_tip).setVisibility(View.INVISIBLE);
                    if (isSuccess) {
                        val.findViewById(R.id.config_finish_tip).setVisibility(View.VISIBLE);
                    } else {
                        val.findViewById(R.id.config_retry_tip).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (mPresenter != null) {
            mPresenter.updateScanedDevBean(uuid, isSuccess);
        }
    }


    /**
     * Renames the matching tile; a null name falls back to "New Device".
     */
    @Override
    public void updateDeviceName(String uuid,String name) {
        if (scanViewMap != null && scanViewMap.size() > 0) {
            for (Map.Entry<String, View> stringViewEntry : scanViewMap.entrySet()) {
                String key = stringViewEntry.getKey();
                View val = stringViewEntry.getValue();
                if (TextUtils.equals(key, uuid) && val != null) {
                    TextView config_scan_name = (TextView) val.findViewById(R.id.config_scan_name);
                    config_scan_name.setText(name != null ? name : "New Device");
                }

            }
        }
    }

    /**
     * Shows the mesh sub-device progress on the matching tile as "success / all", for example 3
     * and 5 give "3 / 5"; isShow false hides the counter instead.
     */
    @Override
    public void updateBlueMeshSubDevicesResult(boolean isShow, String id, int successNum, int allNum) {
        if (scanViewMap != null && scanViewMap.size() > 0) {
            Iterator<Map.Entry<String, View>> iter = scanViewMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, View> entry = iter.next();
                String key = entry.getKey();
                View val = entry.getValue();
                if (TextUtils.equals(key, id) && val != null) {
                    if (isShow) {
                        TextView failDevnum = (TextView) val.findViewById(R.id.config_count);
                        String succeeCount = successNum + " / " + allNum;
                        failDevnum.setText(succeeCount);
                    } else {
                        val.findViewById(R.id.config_count).setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Timers are cancelled in onPause but the scan keeps its state, so a still-running scan gets
     * fresh 10 s and 90 s countdowns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isScanning) {
            updateScanTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        destroyTimer();
    }

    /**
     * Releases the ripple animation, the presenter's receivers and the timers, and dismisses any
     * open timeout popup before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        config_rippleView.stopRippleAnimation();
        config_rippleView.releaseAnimation();
        if (mPresenter != null) {
            mPresenter.unRegisterReceiver();
            mPresenter.onDestroy();
        }
        destroyTimer();
        if (scanTimeoutPopWindow != null && scanTimeoutPopWindow.isShowing()) {
            scanTimeoutPopWindow.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Dims or restores the whole activity window by setting its alpha; 0.5 while the popup shows,
     * 1.0 when it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch needs the presenter, so without one every result is dropped.
        if (mPresenter == null) return;

        switch (requestCode) {
            // Forwards a gateway configuration outcome; a missing configStatus extra counts as
            // failure.
            case 2046: {
                if (data == null) {
                    return;
                }
                String configId = data.getStringExtra("configId");
                boolean isSuccess = data.getBooleanExtra("configStatus", false);
                mPresenter.onGatewayConfigResult(configId, isSuccess);
                break;
            }

            case 2047: {
                if (data == null) {
                    return;
                }
                String key_uuid = data.getStringExtra("key_uuid");
                String key_deviceId = data.getStringExtra("key_deviceId");
                String key_deviceName = data.getStringExtra("key_deviceName");

                String errorCode = data.getStringExtra("key_error_code");
                String errorMsg = data.getStringExtra("key_error_msg");
                String key_error_devId = data.getStringExtra("key_error_devId");
                String key_error_iconUrl = data.getStringExtra("key_error_iconUrl");
                String key_error_name = data.getStringExtra("key_error_name");

                // A returned device id means success. Otherwise the error code DEVICE_ALREADY_BIND
                // is reported with the error details, and any other outcome is a plain failure
                // with empty id and name.
                if (!TextUtils.isEmpty(key_deviceId)) {
                    mPresenter.onBleConfigResult(key_uuid, key_deviceId, key_deviceName, true);
                } else {
                    if (TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND")) {
                        mPresenter.onBleConfigHasBindResult(key_uuid, errorCode, errorMsg, key_error_devId, key_error_iconUrl, key_error_name);
                    } else {
                        mPresenter.onBleConfigResult(key_uuid, "", "", false);
                    }
                }
                break;
            }

            case 2048: {
                // The Bluetooth scan restarts before the null check, so scanning resumes even when
                // the config screen returns no data. success_data is parsed as a JSON array of
                // strings.
                mPresenter.startBlueScanDevice();
                if (data == null) {
                    return;
                }
                List<String> subDevs = JSONObject.parseArray(data.getStringExtra("success_data"), String.class);
                String bypassData = data.getStringExtra("config_data");
                String configId = data.getStringExtra("config_id");

                mPresenter.onMeshSubConfigResult(configId, subDevs, bypassData);
                break;
            }

            case 2049: {
                mPresenter.startBlueScanDevice();
                if (data == null) {
                    return;
                }
                String devId = data.getStringExtra("devId");
                String configId = data.getStringExtra("config_id");

                // Success needs both RESULT_OK (-1) and a non-empty device id; any other result
                // code or an empty id is reported as a failure with the same config id.
                if (resultCode == -1) {
                    L.d(TAG, "config success devId：" + devId);
                    if (!TextUtils.isEmpty(devId)) {
                        mPresenter.onMeshGatewayConfigResult(configId, devId, "", true);
                    } else {
                        mPresenter.onMeshGatewayConfigResult(configId, devId, "", false);
                    }
                } else {
                    L.d(TAG, "config fail");
                    mPresenter.onMeshGatewayConfigResult(configId, devId, "", false);
                }
                break;
            }

            case 2050: {
                if (data == null) {
                    return;
                }
                // Only result code 100001 from the gateway chooser is handled. Re-picking the
                // current gateway does nothing, and a new non-empty id starts its sub-device scan
                // and shows its name on the picker row.
                if (resultCode == 100001) {
                    String gatewayId = data.getStringExtra("selectedGatewayId");
                    String gatewayName = data.getStringExtra("selectedGatewayName");
                    if (TextUtils.equals(gatewayId, mSelectedGatewayId)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(gatewayId)) {
                        mPresenter.startScanGWSubDevice(gatewayId);
                        if (mConfigSubTextView != null) {
                            String str = String.format(getResources().getString(R.string.ty_activator_selected), gatewayName);
                            mConfigSubTextView.setText(str);
                            mConfigSubIcon.setVisibility(View.VISIBLE);
                        }
                        mSelectedGatewayId = gatewayId;
                    }
                }
                break;
            }

            case 2051: {
                if (data == null) {
                    return;
                }
                // Result code 100002 from the Wi-Fi chooser carries the chosen credentials. A
                // non-empty SSID starts the EZ scan at once and relabels the link; the credentials
                // are not stored here.
                if (resultCode == 100002) {
                    String wifiSsid = data.getStringExtra("wifi_ssid");
                    String wifiPass = data.getStringExtra("wifi_pass");
                    if (!TextUtils.isEmpty(wifiSsid)) {
                        mPresenter.startScanEZWifiDev(wifiSsid, wifiPass);
                        config_wifi_con.setText(getResources().getString(R.string.ty_activator_ezSearch_modifyWifi));
                    }
                }
                break;
            }

            case 21011: {
                if (data == null) {
                    return;
                }
                // When exactly one device was configured, an event to open its control panel is
                // sent. The activity is finished whenever data is present.
                ArrayList<String> configSuccessIdList = data.getStringArrayListExtra("config_success_id_list");
                if (configSuccessIdList != null) {
                    if (configSuccessIdList.size() == 1) {
                        EventSender.sendDevControlPanelOpenedEvent(configSuccessIdList.get(0));
                    }
                }
                finishActivity();
                break;
            }

            case 221: {
                // After returning from GPS settings: if GPS is now on and location permission is
                // missing, permission is requested. Otherwise the panel row is marked done before
                // scanning, or the Wi-Fi chooser opens during a scan.
                boolean isOpen = PermissionUtil.checkSystemGPSLocation(getActivity());
                if (isOpen) {
                    mPresenter.setGpsOpen(true);
                    if (!mPresenter.isWifiLocationOpen()) {
                        mPresenter.requestWifiLocation();
                    } else {
                        if (!isScanning) {
                            mWifiPermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            mWifiPermissionView.setTextColor(0x7F000000);
                            mWifiPermissionOpenIcon.setVisibility(View.VISIBLE);
                            if (mPresenter.checkoutBluetoothPermission() ||
                                    (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity()))
                            ) {
                                mPrepareConfirm.setClickable(true);
                                mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                            } else {
                                mPrepareConfirm.setClickable(false);
                                mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ScanConfigWifiChooseActivity.class);
                            ActivityUtils.startActivityForResult(getActivity(), intent, 2051, 3, false);
                        }
                    }
                }
                break;
            }

            case 224: {
                // After returning from Wi-Fi settings nothing happens unless Wi-Fi is now
                // connected and enabled.
                if (!(NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity()))) {
                    break;
                }

                // Before scanning, the Wi-Fi row is marked done and the button follows location
                // permission. During a scan the user goes on to the Wi-Fi chooser, or is asked for
                // location permission first.
                if (!isScanning) {
                    mWifiOpenView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    mWifiOpenView.setTextColor(0x7F000000);
                    mWifiOpenIcon.setVisibility(View.VISIBLE);
                    if (mPresenter.checkoutWifiPermission()) {
                        mPrepareConfirm.setClickable(true);
                        mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                    } else {
                        mPrepareConfirm.setClickable(false);
                        mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                    }
                } else {
                    if (mPresenter.checkoutWifiPermission()) {
                        Intent intent = new Intent(getActivity(), ScanConfigWifiChooseActivity.class);
                        ActivityUtils.startActivityForResult(getActivity(), intent, 2051, 3, false);
                    } else {
                        mPresenter.requestWifiPermission();
                    }
                }

                break;
            }

            case 222: {
                // When fine location is now granted and GPS is already on, this follows the same
                // row-or-chooser choice as the GPS branch; with GPS still off nothing further
                // happens here.
                if (PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity())) {
                    mPresenter.setWifiLocationOpen(true);
                    if (mPresenter.isGpsOpen()) {
                        if (!isScanning) {
                            mWifiPermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            mWifiPermissionView.setTextColor(0x7F000000);
                            mWifiPermissionOpenIcon.setVisibility(View.VISIBLE);

                            if (mPresenter.checkoutBluetoothPermission() ||
                                    (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity()))
                            ) {
                                mPrepareConfirm.setClickable(true);
                                mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                            } else {
                                mPrepareConfirm.setClickable(false);
                                mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ScanConfigWifiChooseActivity.class);
                            ActivityUtils.startActivityForResult(getActivity(), intent, 2051, 3, false);
                        }
                    }
                }
                break;
            }

            case 223: {
                // Only a return value of 2 from checkBluetooth is treated as Bluetooth enabled.
                // The Bluetooth row is then marked done before scanning, or the prompt is hidden
                // and the Bluetooth scan started during one.
                int me = mPresenter.checkBluetooth();
                if (me == 2) {
                    mPresenter.setBluetoothOpen(true);
                    if (!isScanning) {
                        mBluePermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        mBluePermissionView.setTextColor(0x7F000000);
                        mBluePermissionOpenIcon.setVisibility(View.VISIBLE);
                        if (mPresenter.checkoutWifiPermission()) {
                            mPrepareConfirm.setClickable(true);
                            mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                        } else {
                            mPrepareConfirm.setClickable(false);
                            mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                        }
                    } else {
                        config_blue_con.setVisibility(View.GONE);
                        mPresenter.startBlueScanDevice();
                    }
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Handles the location permission request (code 222). A grant with GPS on updates the panel
     * row or opens the Wi-Fi chooser, a grant with GPS off asks for GPS next, and a denial tells
     * the user to re-enable location. An empty result array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 222 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.setWifiLocationOpen(true);
                if (mPresenter.isGpsOpen()) {
                    if (!isScanning) {
                        mWifiPermissionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        mWifiPermissionView.setTextColor(0x7F000000);
                        mWifiPermissionOpenIcon.setVisibility(View.VISIBLE);

                        if (mPresenter.checkoutBluetoothPermission() ||
                                (NetUtil.isWifiConnected(getActivity()) && !NetUtil.isWifiDisabled(getActivity()))
                        ) {
                            mPrepareConfirm.setClickable(true);
                            mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape1);
                        } else {
                            mPrepareConfirm.setClickable(false);
                            mPrepareConfirm.setBackgroundResource(R.drawable.scan_config_button_shape4);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), ScanConfigWifiChooseActivity.class);
                        ActivityUtils.startActivityForResult(getActivity(), intent, 2051, 3, false);
                    }
                } else {
                    mPresenter.requestGPSLocation();
                }
            } else {
                mPresenter.notifyUserToReOpenLocation();
            }
        }
    }

    /**
     * Becoming visible starts a scan only when none is running and the prepare panel is already
     * hidden, so a user still on the prepare panel must confirm first. Becoming hidden stops the
     * scan and cancels both timers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPresenter != null && !isScanning) {
                if (mScanPrepareLayout != null && mScanPrepareLayout.getVisibility() == View.GONE) {
                    startScanDevice();
                }
            }
        } else {
            if (mPresenter != null) {
                stopScan();
            }
            destroyTimer();
        }
    }

    /**
     * Cancels both timers and nulls them, so the start methods and later calls see no pending
     * tasks; safe to call repeatedly.
     */
    private void destroyTimer() {
        if (mScanTimeoutTimer != null) {
            mScanTimeoutTimer.cancel();
            mScanTimeoutTimer = null;
        }
        if (mConfigWifiTipTimer != null) {
            mConfigWifiTipTimer.cancel();
            mConfigWifiTipTimer = null;
        }
    }

    @Override
    public void showLoading() {
        ProgressUtil.showLoading(getContext(), R.string.loading);
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }

    /**
     * Forwards to the presenter; nothing happens before the presenter is created.
     */
    public void removeDevices() {
        if (mPresenter != null) {
            mPresenter.removeDevices();
        }
    }
}
