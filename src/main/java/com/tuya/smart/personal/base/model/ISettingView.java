/*
 * Receives the settings menu rows, as built by ISettingModel, to display.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingView {
    void updateItems(List<MenuBean> items);
}
