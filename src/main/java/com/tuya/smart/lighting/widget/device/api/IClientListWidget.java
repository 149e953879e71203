/*
 * The contract for a configurable list widget over items of type T. getView creates the view, and
 * the hide, show and set methods adjust what it displays. loadMoreData and updateDevData supply
 * items, while the two listener setters receive label clicks and load-more requests. onDestroy
 * releases the widget.
 */
package com.tuya.smart.lighting.widget.device.api;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IClientListWidget<T> {
    /**
     * 创建widget
     *
     * @param context context
     * @return view
     */
    View getView(Context context);

    /**
     * 不展示Label
     */
    void hideLabels();

    /**
     * 不展示所有label
     */
    void hideTagsAll();

    void hideNumber();

    void hideAllCategory();

    void hideArea();

    /**
     * Takes a boolean switch rather than being a one-way hide or show call like the surrounding
     * methods.
     */
    void needVirtualDevice(boolean bool);

    /**
     * 需要展示编辑按钮
     */
    void showEditName();

    /**
     * 需要展示功率
     */
    void showPower();

    /**
     * 需要展示确定按钮
     */
    void showVerifyBtn();

    /**
     * 设置所属区域
     *
     * @param areaBean areaBean
     */
    void setAreaBean(AreaBean areaBean);

    /**
     * 设置标签栏背景色
     */
    void setTabBackgroundColor(int resId);

    /**
     * 是否disconnect了
     */
    void chooseIllegal();

    /**
     * 设置区域id
     */
    void setAreaId(long areaId);


    /**
     * 隐藏categories
     */
    void hideCategoryWithOne();


    /**
     * 数据加载
     *
     * @param enableAreaBean 是否可展示areaBean信息
     */
    void loadMoreData(ClientListPage clientListPage, String deviceId, List<DeviceBean> devDataList, Label oriLabel, boolean enableAreaBean);

    /**
     * 隐藏默认的条目点击
     */
    void hideDefaultItemClick();

    /**
     * 隐藏未分区标签
     */
    void hideUnAreaLabel();

    /**
     * 更新数据
     */
    void updateDevData(List<T> devDataList);

    void setOnLabelClickListener(OnLabelClickListener onLabelClickListener);

    void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener);

    /**
     * Called when the owner is being torn down.
     */
    void onDestroy();
}
