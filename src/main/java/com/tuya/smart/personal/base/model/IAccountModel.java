/*
 * Password verification and withdrawal return nothing. Their outcomes arrive through the given
 * ITuyaResultCallback, while the menu rows come back at once from getAccountList.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * The account menu and the password-checked account withdrawal.
 */
public interface IAccountModel {
    List<MenuBean> getAccountList();

    void onDestroy();

    void verifyPassword(String pwd, ITuyaResultCallback callback);

    void withdrawAccount(String validateInfo, ITuyaResultCallback callback);
}
