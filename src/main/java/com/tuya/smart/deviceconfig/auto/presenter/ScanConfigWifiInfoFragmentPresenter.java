/*
 * Checks the Wi-Fi password typed into the Wi-Fi choice fragment before handing the SSID and
 * password back to the calling activity as its result. checkWifiInfo overrides the base
 * presenter's check and uses the inherited ssid, passWord and mContext fields. An empty password
 * or one with a space opens a confirm dialog, and confirming saves anyway. A valid password saves
 * right away.
 */
package com.tuya.smart.deviceconfig.auto.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.deviceconfig.base.view.IWifiChooseView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.ActivityUtils;

/**
 * wifi输入界面逻辑处理
 */
public class ScanConfigWifiInfoFragmentPresenter extends WifiChooseFragmentPresenter {

    public ScanConfigWifiInfoFragmentPresenter(Context context, IWifiChooseView view, BaseFragment fragment, boolean isSupport5GWifi) {
        super(context, view, fragment, isSupport5GWifi);
    }

    @Override
    protected void checkWifiInfo() {

        // The empty check comes first, so a password of only spaces fails this check and goes on
        // to the space check.
        if (TextUtils.isEmpty(passWord)) {
            requestConfirmPwdEmpty();
            return;
        }

        if (passWord.contains(" ")) {
            requestConfirmPwdContainSpace();
            return;
        }

        //输入正确的Wifi密码,保存数据
        saveWifiConfigInfo();
    }

    /**
     * 存储wifi ssid及password
     */
    private void saveWifiConfigInfo() {
        if (mContext != null) {
            Intent intent = new Intent();
            // Both extras are left out when the SSID is empty, so the result still carries code
            // 100002 but with no Wi-Fi data.
            if (!TextUtils.isEmpty(ssid)) {
                intent.putExtra("wifi_ssid", ssid);
                intent.putExtra("wifi_pass", passWord);
            }
            ((Activity) mContext).setResult(100002, intent);

            // The result must be set before leaving the screen so that it reaches the activity
            // that opened it.
            ActivityUtils.back((Activity) mContext, 4);
        }
    }

    //密码包含空格
    private void requestConfirmPwdContainSpace() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_add_network_blank), mContext.getString(R.string.ty_add_network_nocode_goon), mContext.getString(R.string.action_back), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Confirming keeps the password, spaces included.
                saveWifiConfigInfo();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    //密码为空
    private void requestConfirmPwdEmpty() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_add_network_nocode), mContext.getString(R.string.ty_add_network_nocode_goon), mContext.getString(R.string.action_back), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Confirming saves an empty password, which is passed through as it is when an
                // SSID exists.
                saveWifiConfigInfo();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
}
