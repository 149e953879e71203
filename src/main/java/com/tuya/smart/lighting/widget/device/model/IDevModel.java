/*
 * Declares the device-list model of the device widget. It takes DeviceBean lists, optionally with
 * a Label or scoped by an AreaBean, and exposes category data and title beans for display, along
 * with the lists from the previous load. The MSG_ constants name handler messages for data
 * updates, rename success and failure, switch success and failure, and data-changed notices.
 */
package com.tuya.smart.lighting.widget.device.model;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUIDataBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUITitleBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDevModel {

    /**
     * Codes run from 100 to 105, so they stay clear of the 200 that SceneModel sends.
     */
    int MSG_UPDATE_DATA = 100;
    int MSG_EDIT_NAME_SUC = 101;
    int MSG_EDIT_NAME_FAIL = 102;
    int MSG_SWITCH_SUC = 103;
    int MSG_SWITCH_FAIL = 104;
    int MSG_NOTIFY_DATA_CHANGED = 105;

    /**
     * 更新数据
     *
     * @param datas
     */
    void updateData(List<DeviceBean> datas);

    /**
     * 重命名设备
     *
     * @param devId
     * @param newName
     */
    void editDevName(String devId, String newName);

    /**
     * 获取数据实体
     *
     * @return
     */
    List<CategoryUIDataBean> getUIDataBeans();

    /**
     * 获取标题栏数据实体
     *
     * @return
     */
    List<CategoryUITitleBean> getUITitleBeans();

    void showPower();

    /**
     * 控制开关
     *
     * @param devId
     * @param isOn  开还是关
     * @param type  设备类型
     */
    void onSwitchClick(String devId, boolean isOn, String type);

    void chooseAllItem();

    void hideAllCategory();

    void hideCategoryWithOne();

    void chooseLabel(Label bean);

    void clearCacheDevices();

    /**
     * 是否需要虚拟出来设备
     * @param isNeed
     */
    void needVirtualDevice(boolean isNeed);

    /**
     * 加载更多数据
     *
     * @param deviceBeans
     * @param needOriginalData
     */
    List<IClientUiBean> loadMoreData(List<DeviceBean> deviceBeans, boolean needOriginalData);

    /**
     * Overload of updateData that also takes a Label, the same type chooseLabel works with.
     */
    void updateData(List<DeviceBean> list, Label label);

    /**
     * 是否需要重新加载数据
     * @param needReload
     */
    void setNeedReload(boolean needReload);

    void setAreaBean(AreaBean areaBean);

    /**
     * 上一次数据获取用的list
     * @return 返回以前的数据
     */
    List<CategoryUIDataBean> getOldDataBeans();

    /**
     * 上一次数据获取用的list
     * @return 返回以前的数据
     */
    List<CategoryUITitleBean> getOldTitleBeans();
}
