/*
 * Drives a Wi-Fi selection screen for device pairing: it reads the SSID and password from the
 * view, runs them through a series of confirmation dialogs, then fetches an activator token and
 * posts a page-change event carrying the SSID, password and token. confirm() is the entry point.
 * Subclasses implement checkWifiInfo() and can call the shared checkWifiInfo(int, String, String),
 * which leads to gotoBindStep. gotoBindStep may stop at a 5 GHz warning before requestBindStep
 * fetches the token asynchronously. A connectivity receiver, which the host registers and
 * unregisters, refreshes the shown SSID and any saved password. The context is cast to Activity
 * throughout, so it must be one.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.view.IWifiChooseView;
import com.tuya.smart.deviceconfig.utils.BindDeviceUtils;
import com.tuya.smart.deviceconfig.utils.NetUtil;
import com.tuya.smart.deviceconfig.utils.PermissionUtil;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must supply the no-argument checkWifiInfo(). The overload that takes a config type is
 * the shared validation path they can call with their own value, which then travels unchanged to
 * the page-change event.
 */
public abstract class WifiChooseFragmentPresenter extends BasePresenter {
    private static final String TAG = "WifiChooseFragmentPresenter";

    /**
     * Request code that showLocationError passes to checkWifiLocationPermission together with
     * ACCESS_FINE_LOCATION.
     */
    public static final int CODE_FOR_LOCATION_PERMISSION = 0x00de;

    /**
     * Key given to AES.decryptString when reading saved Wi-Fi passwords in checkWifiNetworkStatus.
     * Whatever stored those passwords must have encrypted them with the same key, or decryption
     * yields nothing usable.
     */
    public static final String S_PS_AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * Request code for opening the system location settings through the fragment, so the result
     * returns to that fragment's onActivityResult tagged with this value.
     */
    public static final int PRIVATE_CODE = 0x523;


    public IWifiChooseView mView;
    public BaseFragment mFragment;

    /**
     * confirm() fills ssid and passWord from the view just before calling checkWifiInfo(), so
     * subclasses can read both fields there.
     */
    protected String ssid;
    protected String passWord;
    /**
     * While true, losing Wi-Fi in checkWifiNetworkStatus shows no dialog and no no-Wi-Fi state;
     * setIsBackend toggles it.
     */
    private boolean mIsBackend = false;
    public Context mContext;
    /**
     * When true, gotoBindStep never checks the current band and never shows the 5 GHz warning.
     */
    public boolean mIsSupoort5gWifi = false;

    public WifiChooseFragmentPresenter(Context context, IWifiChooseView view, BaseFragment fragment, boolean is5GHz) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mFragment = fragment;
        this.mIsSupoort5gWifi = is5GHz;
    }

    public void setIsBackend(boolean backend) {
        this.mIsBackend = backend;
    }

    /**
     * Runs the location checks only when the view has no SSID and Wi-Fi is enabled.
     * checkSystemGPSLocation shows its own settings dialog when it returns false, so the
     * permission check is reached only once system location is on.
     */
    public void showLocationError() {
        String ssid = mView.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            return;
        }

        if (NetUtil.isWifiDisabled(mContext)) {
            return;
        }
        if (!checkSystemGPSLocation()) {
            return;
        }
        checkWifiLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, CODE_FOR_LOCATION_PERMISSION);
    }

    /**
     * Acts only when the permission is not granted and PermissionUtil says no rationale should be
     * shown. Even then, the dialog appears only if the view reports an initiated check. In every
     * other case the method returns without doing anything.
     */
    public void checkWifiLocationPermission(String permission, int requestCode) {
        if (!PermissionUtil.checkSinglePermission(permission, requestCode, mContext)) {
            if (!PermissionUtil.shouldShowRequestPermissionRationale(permission, mContext)) {
                if (mView.getIsInitativeCheck()) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(((Activity) mContext), mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.wifi_to_reopen_permission_location), mContext.getString(R.string.setup), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // The "package" URI built from this app's package name makes the
                            // settings screen open on this app's own details page, where the user
                            // can grant the permission by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                }
                return;
            }
        }

    }

    /**
     * Returns right away; the dialog does not block. A false result therefore only means a prompt
     * was shown, and any change the user makes in settings comes back later through PRIVATE_CODE.
     */
    public boolean checkSystemGPSLocation() {
        boolean isOpen = PermissionUtil.checkSystemGPSLocation(mContext);
        if (!isOpen) {
            FamilyDialogUtils.showConfirmAndCancelDialog(((Activity) mContext), mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_notify_location_setup), mContext.getString(R.string.setup), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mFragment.startActivityForResult(intent, PRIVATE_CODE);
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
        return isOpen;
    }

    /**
     * Closes the whole hosting activity, not just this fragment.
     */
    public void cancel() {
        mFragment.getActivity().finish();
    }


    /**
     * Order matters: disabled Wi-Fi is checked before an empty SSID, so with Wi-Fi off the user
     * always gets the connect-Wi-Fi dialog. Only when both checks pass does the subclass's
     * checkWifiInfo run.
     */
    public void confirm() {
        ssid = mView.getSSID();
        passWord = mView.getPwd();
        L.d(TAG, "ssid:" + ssid);

        if (NetUtil.isWifiDisabled(mContext)) {
            requestToLinkWifi();
            return;
        }

        if (TextUtils.isEmpty(ssid)) {
            requestConfirmSsidEmpty();
            return;
        }

        checkWifiInfo();
    }

    protected abstract void checkWifiInfo();

    /**
     * Checks run in this order, and the first match wins. In AP mode the password is not checked
     * at all. Otherwise an empty password gets its own dialog, and so does one containing a space.
     * For example, "my pass" outside AP mode opens the space dialog, while "mypass" goes straight
     * to gotoBindStep.
     */
    protected void checkWifiInfo(int configType, String ssid, String passWord) {
        if (BindDeviceUtils.isAPMode(mContext)) {
            requestConfirmAPWifiRight(configType, ssid);
        } else if (TextUtils.isEmpty(passWord)) {
            requestConfirmPwdEmpty(configType);
        } else if (passWord.contains(" ")) {
            requestConfirmPwdContainSpace(configType);
        } else {
            gotoBindStep(configType, ssid, passWord);
        }
    }

    /**
     * Both listeners are empty, so the dialog only informs. The user must enter an SSID and press
     * confirm again.
     */
    public void requestConfirmSsidEmpty() {
        FamilyDialogUtils.showDefaultConfirmDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.wifi_ssid_empty), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * If the view reports no location permission, the band check is skipped and a token is
     * requested directly. With permission, the warning appears only when mIsSupoort5gWifi is false
     * and NetUtil reports the current network as 5 GHz.
     */
    protected void gotoBindStep(final int configType, final String ssid, final String passWord) {
        if (mView.getLocationPermission()) {
            if (mIsSupoort5gWifi) {
                //load bind step
                requestBindStep(configType, ssid, passWord);
            } else {
                boolean is5GHz = NetUtil.is5GHz(mContext);
                //current wifi is 5G wifi. show 5GDialog
                if (!is5GHz) {
                    //load bind step
                    requestBindStep(configType, ssid, passWord);
                } else {
                    //show 5GDialog
                    request5GConfirm(configType);
                }
            }
        } else {
            requestBindStep(configType, ssid, passWord);
        }
    }

    /**
     * The status parameter is the config type passed along from checkWifiInfo. The product id
     * comes from the hosting activity's "intent_data_pid" extra, and the home id from the family
     * micro-service. The button stays in loading state until either callback clears it. Success
     * forwards the token to the four-argument gotoBindStep; failure only shows the error message,
     * so the user stays on this screen.
     */
    protected void requestBindStep(final int status, final String ssid, final String passWord) {
        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        String pid = intent.getStringExtra("intent_data_pid");

        L.d(TAG, "pid: " + pid);

        mView.showButtonLoading(true);
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = service.getCurrentHomeId();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, pid, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                mView.showButtonLoading(false);
                gotoBindStep(status, ssid, passWord, token);
            }

            @Override
            public void onFailure(String s, String errorMsg) {
                mView.showButtonLoading(false);
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }


    /**
     * A log event is recorded each time this warning is shown, and another when the user chooses
     * to continue. Cancelling asks the view to switch to another network.
     */
    private void request5GConfirm(final int configType) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.ez_notSupport_5G_tip),
                mContext.getString(R.string.ez_notSupport_5G_continue),
                mContext.getString(R.string.ez_notSupport_5G_change),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Calls requestBindStep directly rather than gotoBindStep, which would
                        // find the same 5 GHz network and reopen this dialog. It also re-reads the
                        // SSID and password from the view at click time.
                        requestBindStep(configType, mView.getSSID(), mView.getPwd());
                        ConfigBusinessLogUpdate.getInstance().eventUpdateBusinessLog("8b2b755c1371405c2be398b8c155d70e");
                    }

                    @Override
                    public void onCancelClick() {
                        mView.useOtherWifi();
                    }
                });
        ConfigBusinessLogUpdate.getInstance().eventUpdateBusinessLog("ed91aca05b712658626d59e3dc67d94e");

    }


    /**
     * Confirming re-enters gotoBindStep with the view's current values and skips the password
     * checks, so an empty password is accepted. The back button only dismisses the dialog.
     */
    private void requestConfirmPwdEmpty(final int configType) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.ty_add_network_nocode),
                mContext.getString(R.string.ty_add_network_nocode_goon),
                mContext.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoBindStep(configType, mView.getSSID(), mView.getPwd());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Same shape as the empty-password dialog: confirming bypasses the password checks and
     * continues with whatever the view holds.
     */
    private void requestConfirmPwdContainSpace(final int configType) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.ty_add_network_blank),
                mContext.getString(R.string.ty_add_network_nocode_goon),
                mContext.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoBindStep(configType, mView.getSSID(), mView.getPwd());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    /**
     * Its single button asks the view to pick another network. It is shown from confirm() when
     * Wi-Fi is disabled, and through showNoWifiMessage when connectivity drops.
     */
    public void requestToLinkWifi() {
        FamilyDialogUtils.showConfirmDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.ty_ez_current_no_wifi), mContext.getString(R.string.ty_ap_connect_go), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mView.useOtherWifi();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * The message formats the SSID into the AP-mode warning and then appends the explanation text.
     * Confirming goes to gotoBindStep without any password checks; cancelling switches networks.
     */
    private void requestConfirmAPWifiRight(final int configType, String ssid) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title),
                String.format(mContext.getString(R.string.ty_add_wifi_ap), ssid) + mContext.getString(R.string.ty_network_add_explanation),
                mContext.getString(R.string.ty_add_network_isap_confirm),
                mContext.getString(R.string.ty_add_network_isap_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoBindStep(configType, mView.getSSID(), mView.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                        mView.useOtherWifi();
                    }
                });
    }

    /**
     * Puts the SSID, password and token into a Bundle under the extra_key_* keys and posts a
     * page-change event with the status, which is how the flow advances to the next step. Business
     * logging follows only when the full-link logger reports it has started.
     */
    private void gotoBindStep(final int status, final String ssid, final String pwd, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", pwd);
        bundle.putString("extra_key_token", token);
        TuyaConfigEventSender.sendDevConfigChangePage(status, bundle);

        ConfigBusinessLogUpdate logUpdate = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        if (logUpdate.isUpdateStart()) {
            Map<String, Object> map = new HashMap<>();
            // The label comes from the Wifi helper's checks on the SSID, tried as 2.4G, then 5G,
            // then mixed. Next it falls back to the phone's current band, and finally to the
            // "2.4G_wifi" default. For example, an SSID that matches none of the helpers while the
            // phone is on 5 GHz logs "5G_wifi".
            String wifiType = "2.4G_wifi";
            if (Wifi.INSTANCE.is24G(ssid)) {
                wifiType = "2.4G_wifi";
            } else if (Wifi.INSTANCE.is5G(ssid)) {
                wifiType = "5G_wifi";
            } else if (Wifi.INSTANCE.is245G(ssid)) {
                wifiType = "mixing_wifi";
            } else if (NetUtil.is5GHz(mContext)) {
                wifiType = "5G_wifi";
            }
            map.put("wifi_ssid", ssid);
            map.put("token", token);
            map.put("wifi_type", wifiType);
            logUpdate.trackUpdateBusinessLog(map);
        }
    }

    /**
     * Lighter than checkWifiNetworkStatus: it only shows the SSID when connected and non-empty. It
     * neither fills a saved password nor reports a missing connection.
     */
    public void requestViewData() {
        L.d(TAG, "requestViewData ");
        if (NetUtil.isWifiConnected(mContext)) {
            String currentSSID = WiFiUtil.getCurrentSSID(mContext);
            if (!TextUtils.isEmpty(currentSSID)) {
                L.d(TAG, "requestViewData show ssid " + currentSSID);
                mView.showSSID(currentSSID);
            }
        }
    }


    /**
     * Handles only CONNECTIVITY_ACTION, the single action that registerWifiReceiver's filter
     * subscribes to.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    checkWifiNetworkStatus();
                    break;
            }

        }
    };

    /**
     * View updates are posted to the activity's UI thread. On a connection, the saved password is
     * looked up under "TY_WIFI_PASSWD" followed by the SSID. For example, SSID "Home" uses key
     * "TY_WIFI_PASSWD" + "Home". That value is decrypted with S_PS_AES_KEY and filled in before
     * the SSID is shown.
     */
    protected void checkWifiNetworkStatus() {
        L.d(TAG, "checkWifiNetworkStatus");
        NetUtil.getNetWorkState(mContext);
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The runnable runs later on the UI thread, so the view is checked again at that
                // point.
                if (mView != null) {
                    if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
                        L.d(TAG, "isWifiConnected");
                        String currentSSID = WiFiUtil.getCurrentSSID(mContext);
                        L.d(TAG, "currentSSID");
                        //获取密码
                        if (!TextUtils.isEmpty(currentSSID)) {
                            String pwkey = "TY_WIFI_PASSWD" + currentSSID;
                            String pw = StorageHelper.getStringValue(pwkey, null);
                            if (!TextUtils.isEmpty(pw)) {
                                pw = AES.decryptString(pw, S_PS_AES_KEY);
                                mView.setWifiPass(pw);
                            }
                        }

                        L.d(TAG, "show ssid " + currentSSID);
                        // Runs even when currentSSID is empty; in that case no stored password is
                        // looked up.
                        mView.showSSID(currentSSID);
                    } else {
                        // Reached when Wi-Fi is either not connected or disabled.
                        if (!mIsBackend) {
                            showNoWifiMessage();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the connect-Wi-Fi dialog and also puts the view into its no-Wi-Fi state.
     */
    private void showNoWifiMessage() {
        requestToLinkWifi();
        mView.showNoWifi();
    }


    /**
     * Any failure is printed and swallowed. The host is responsible for pairing each call with
     * unRegisterWifiReceiver.
     */
    public void registerWifiReceiver() {
        try {
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that isn't registered.
     * The catch absorbs it, so calling this without a prior register is harmless.
     */
    public void unRegisterWifiReceiver() {
        try {
            if (null != mBroadcastReceiver) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the common config asynchronously. Only a non-null bean with a non-empty judge URL
     * opens the "tuyaweb" route, passing the URL under "Uri" plus presentation extras. Errors are
     * ignored, so nothing visible happens on failure.
     */
    public void goto5GExplainHelp() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                if (bean == null) {
                    return;
                }
                String url = bean.getJudge_url();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", url);
                    bundle.putString("transition_type", "bottom_to_top");
                    bundle.putInt("leftMenuId", R.string.complete_submit);
                    bundle.putBoolean("enableLeftArea", false);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                }

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }


    /**
     * Does no extra cleanup, so the connectivity receiver stays registered unless the host calls
     * unRegisterWifiReceiver itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
