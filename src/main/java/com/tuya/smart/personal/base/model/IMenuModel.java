package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.tuya.smart.android.mvp.bean.Result;

import java.util.ArrayList;

/**
 * A menu built from the rows the cloud sends.
 */
public interface IMenuModel {
    ArrayList<MenuBean> ChangeToMenuBean(ServerMenuBean serverMenuBean);

    Result checkMenuList(ServerMenuBean serverMenuBean);
}
