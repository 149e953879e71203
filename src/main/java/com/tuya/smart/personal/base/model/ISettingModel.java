/*
 * Settings logic: the language is chosen by an index into getLangs(). It also covers the push
 * switch, logout, the menu rows, and cache size, folders and clearing.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingModel {
    void requestData();

    String[] getLangs();

    int getLangIndex();

    void setLangIndex(int index);

    void switchPushStatus(boolean open);

    void logout();

    List<MenuBean> getItemDataList();

    String getCacheSize();

    List<String> getCacheDir();

    void clearCache();
}
