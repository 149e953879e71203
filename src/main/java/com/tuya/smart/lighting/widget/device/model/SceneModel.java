/*
 * Turns a list of AreaBean areas into scene UI beans: updateData rebuilds the cached list and
 * sends handler message 200, and getData wraps that list in a single category. Call updateData
 * first, since getData returns whatever the last updateData stored.
 */
package com.tuya.smart.lighting.widget.device.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUIDataBean;
import com.tuya.smart.lighting.widget.device.bean.ClientSceneUiBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;

import java.util.ArrayList;
import java.util.List;

public class SceneModel extends BaseModel implements ISceneModel {
    private List<IClientUiBean> mDatas = new ArrayList<>();

    public SceneModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updateData(List<AreaBean> data) {
        // Clears before rebuilding, so areas from an earlier call never remain, and an empty input
        // leaves no entries.
        mDatas.clear();
        for (AreaBean bean : data) {
            ClientSceneUiBean clientSceneUiBean = new ClientSceneUiBean();
            clientSceneUiBean.setDevNum(bean.getClientCount());
            clientSceneUiBean.setName(bean.getName());
            // The area id is stored as text in the devId field, e.g. area 12 becomes "12".
            clientSceneUiBean.setDevId(String.valueOf(bean.getAreaId()));
            mDatas.add(clientSceneUiBean);
        }
        mHandler.sendEmptyMessage(200);
    }

    @Override
    public List<CategoryUIDataBean> getData() {
        List<CategoryUIDataBean> categoryUIDataBeans = new ArrayList<>();
        CategoryUIDataBean bean = new CategoryUIDataBean();
        bean.setClientUIBeans(mDatas);
        categoryUIDataBeans.add(bean);
        return categoryUIDataBeans;
    }
}
