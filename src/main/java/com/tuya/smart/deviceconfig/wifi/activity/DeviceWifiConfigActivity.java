/*
 * Wi-Fi mode chooser built on the light-state screen. actionStart launches it with the SSID and
 * password as extras. Quick and slow rows are kept or hidden according to the device type's link
 * modes. Clicking a row fetches an activation token for the current home; with the token,
 * startConfig opens the hotspot tip page for AP mode or the bind page for any other mode, and then
 * finishes. The help link is picked from the supported modes and from whether is245G flags the
 * SSID.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.wifi.utils.UrlUtil;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ViewUtil;

import java.util.List;

/**
 * 配对流程的选择顶
 */


public class DeviceWifiConfigActivity extends DeviceBaseConfigActivity  {

    private String mSsid;
    private String mPass;
    private String mToken;
    /**
     * Both flags start true and are cleared only in initViewData when the device type lacks that
     * mode. With no device type or an empty mode list, both stay true.
     */
    private boolean isSupportEZ = true;
    private boolean isSupportAP = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewData runs before initWifiData, so mSsid is still null then. The click handlers
        // read mSsid only when clicked, by which point it is set.
        initViewData();
        initWifiData();
    }

    private void initWifiData() {
        Intent intent = getIntent();
        if(intent != null){
            mSsid = intent.getStringExtra("ssid");
            mPass = intent.getStringExtra("password");
        }
    }


    private void initViewData() {
        // With no device type or no link modes, only the help row is hidden. The quick and slow
        // rows stay visible but get no click listener here.
        if(mDeviceTypeBean == null || mDeviceTypeBean.getLinkModes() == null || mDeviceTypeBean.getLinkModes().size() == 0)   {
            hideBlockView();
            return;
        }
        List<Integer> linkModels = mDeviceTypeBean.getLinkModes();
        // AP support maps to the slow-blink row.
        if(!linkModels.contains(ConfigModeEnum.AP.getType())){
             hideSlowView();
             isSupportAP = false;
        } else{
            ViewUtil.preventRepeatedClick(slowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createConfigToken(ConfigModeEnum.AP);
                    ConfigBusinessLogUpdate.getNewConfigBuryInstance().trackUpdateBusinessLog(new kotlin.Pair<String, Object>("light_status","slow"));
                }
            });
        }

        // EZ support maps to the quick-blink row.
        if(!linkModels.contains(ConfigModeEnum.EZ.getType())){
            hideQuickView();
            isSupportEZ = false;
        }else{
            ViewUtil.preventRepeatedClick(quickLayout , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If is245G flags the SSID, the user is asked to confirm before proceeding;
                    // otherwise the token request starts straight away.
                    if (Wifi.INSTANCE.is245G(mSsid)) {
                        check5GMixingWifi();
                    } else {
                        createConfigToken(ConfigModeEnum.EZ);
                    }
                    ConfigBusinessLogUpdate.getNewConfigBuryInstance().trackUpdateBusinessLog(new kotlin.Pair<String, Object>("light_status","quick"));
                }
            });
        }
    }


    /**
     * 判断wifi 是否为5G/2.4G混合频段的wifi
     */
    private void check5GMixingWifi() {
        FamilyDialogUtils.showConfirmAndCancelDialog(DeviceWifiConfigActivity.this, "",
                getString(R.string.config_wifi_5g_mixing_check), getString(R.string.config_wifi_245g_yes),
                getString(R.string.config_wifi_245g_no),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirm opens the AP help URL, or passes null when the device type has
                        // no display data. Cancel below continues with EZ pairing.
                        UrlUtil.gotoHelpUrl(DeviceWifiConfigActivity.this, mDeviceTypeBean.getDisplay()!=null ? mDeviceTypeBean.getDisplay().getApHelpUrl():null);
                    }

                    @Override
                    public void onCancelClick() {
                        createConfigToken(ConfigModeEnum.EZ);
                    }
                });
    }


    private void createConfigToken(final ConfigModeEnum mode) {
        // The full-page loading view is hidden in both the success and failure callbacks.
        ProgressUtils.showLoadingViewFullPage(this);
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // The token is requested for the home that the family service reports as current.
        long homeId = mFamilyServiceImpl.getCurrentHomeId();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId,new ITuyaActivatorGetToken(){
            @Override
            public void onSuccess(String token) {
                ProgressUtils.hideLoadingViewFullPage();
                // A null or empty token shows a toast and stops; configuration does not start.
                if(TextUtils.isEmpty(token)){
                    ToastUtil.showToast(getApplicationContext(), "token is null");
                    return;
                }
                // Stored in mToken because startConfig reads the token from the field.
                mToken = token;
                startConfig(mode);
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(getApplicationContext(), errorMsg);
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }



    @Override
    public void startConfig(ConfigModeEnum mode) {
        // Modes are compared by their int type. AP goes to the hotspot tip page, and any other
        // mode, EZ included, goes to the bind page carrying that mode.
        if(mode.getType() == ConfigModeEnum.AP.getType()) {
            //AP 的模式需要跳到wifi 界面
            WifiHotspotTipActivity.Companion.actionStart(this, mToken, mSsid, mPass);
        }else{
            DeviceWifiBindActivity.actionConfig(this ,mSsid ,mPass ,mToken ,mode);
        }
        // Finishes in both branches, so this chooser is not returned to on back.
        finish();
    }

    /**
     * A null activity is ignored. The extra keys here must match those read in initWifiData.
     */
    public static void actionStart(Activity activity ,String ssid , String password){
        if( activity == null){
            return;
        }
        Intent intent = new Intent(activity,DeviceWifiConfigActivity.class);
        intent.putExtra("ssid",ssid);
        intent.putExtra("password",password);
        activity.startActivity(intent);
    }

    @Override
    public void gotoConfigHelp() {
        //如果只支持slow 那么就跳转到slow的帮助界面
        if(isSupportAP && !isSupportEZ){
            UrlUtil.gotoHelpUrl(this,mDeviceTypeBean.getDisplay()!=null ? mDeviceTypeBean.getDisplay().getApHelpUrl():null);
            return ;
        }
        //支持快闪
        if(isSupportEZ && !isSupportAP){
            UrlUtil.gotoHelpUrl(this, mDeviceTypeBean.getDisplay()!=null ? mDeviceTypeBean.getDisplay().getEzHelpUrl():null);
            return ;
        }
        //如果两个都支持那么就根据当前的wifi 情况来做显示
        if (Wifi.INSTANCE.is245G(mSsid)) {
                UrlUtil.gotoHelpUrl(this, mDeviceTypeBean.getDisplay()!=null ? mDeviceTypeBean.getDisplay().getApHelpUrl():null);
            } else {
                UrlUtil.gotoHelpUrl(this, mDeviceTypeBean.getDisplay()!=null ? mDeviceTypeBean.getDisplay().getEzHelpUrl():null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
