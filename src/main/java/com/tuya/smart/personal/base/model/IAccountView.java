package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The account page: shows the menu rows, and closes once the account is withdrawn.
 */
public interface IAccountView {
    void updateItems(List<MenuBean> items);

    void onAccountWithdrawn();
}
