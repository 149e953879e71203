package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The About page's menu and the app self-update it can start or cancel.
 */
public interface IAboutModel {

    List<MenuBean> getAboutMenuList(boolean isFaq, boolean isPrivateNeed, boolean isSupportService);

    void forceUpdateApk();

    void cancelUpdateApk();

    void onDestroy();
}
