/*
 * Abstract model that turns a server menu reply into MenuBean items, leaving the per-item
 * conversion to subclasses through ChangeIMenuBeanToMenuBean. Its listener validates each reply
 * with checkMenuList before converting. It then posts either WHAT_GET_MENU_LIST_SUCCESS with the
 * converted list or WHAT_GET_MENU_LIST_ERROR with an error code and message. Requests and teardown
 * go through a StencilHomeBusiness created in the constructor.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.syteno.stencil.business.StencilHomeBusiness;

import java.util.ArrayList;

public abstract class MenuModel extends BaseModel implements IMenuModel {
    private static final String TAG = "PersonalCenterModel";
    private StencilHomeBusiness mStencilHomeBusiness;

    public static final int WHAT_GET_MENU_LIST_ERROR = 1;
    public static final int WHAT_GET_MENU_LIST_SUCCESS = 2;

    public static final String TYPE_MENU_MY = "my";
    public static final String TYPE_MENU_ABOUT = "about";

    public MenuModel(Context context, SafeHandler handler) {
        super(context, handler);
        mStencilHomeBusiness = new StencilHomeBusiness();
    }

    /**
     * Callback for menu replies. A reply with no bean or no block_1 is turned into
     * WHAT_GET_MENU_LIST_ERROR here, even though the transport reported success.
     */
    private final Business.ResultListener<ServerMenuBean> listener = new Business.ResultListener<ServerMenuBean>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, ServerMenuBean result, String errorMessage) {
            resultError(WHAT_GET_MENU_LIST_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ServerMenuBean result, String errorMessage) {
            Result res = checkMenuList(result);
            if (res.isSuccess()) {
                L.d(TAG, "success");
                resultSuccess(WHAT_GET_MENU_LIST_SUCCESS, ChangeToMenuBean(result));
            } else {
                resultError(WHAT_GET_MENU_LIST_ERROR, res.getErrorCode(), res.getError());
            }

        }
    };

    public abstract MenuBean ChangeIMenuBeanToMenuBean(IMenuBean menuBean);

    @Override
    public ArrayList<MenuBean> ChangeToMenuBean(ServerMenuBean serverMenuBean) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (IMenuBean menuBean : serverMenuBean.getBlock_1()) {
            MenuBean Menu = ChangeIMenuBeanToMenuBean(menuBean);
            menuBeans.add(Menu);
        }
        return menuBeans;
    }

    @Override
    public Result checkMenuList(ServerMenuBean serverMenuBean) {
        Result result;
        if (null == serverMenuBean || null == serverMenuBean.getBlock_1()) {
            result = new Result("1", "");
        } else {
            result = new Result();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Forwards teardown to the business object created in the constructor.
        mStencilHomeBusiness.onDestroy();
    }
}
