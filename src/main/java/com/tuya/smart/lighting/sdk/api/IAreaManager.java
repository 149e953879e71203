package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/**
 * Area operations for the lighting SDK. getAreaBeanList() and requestAreaList(listener) are
 * deprecated and have counterparts that also take homeId. Each register or regist method has a
 * matching unregister, and onDestroy releases all listeners.
 */
public interface IAreaManager {
    /**
     * release all the listener.
     */
    void onDestroy();

    /**
     * 区域设置发生变化
     *
     * @param areaSetting areaSetting
     */
    void onAreaSettingChange(AreaSetting areaSetting);

    /**
     * notify removed an area
     *
     * @param homeId homeId
     * @param level  level
     * @param areaId areaId
     */
    void onNotifyRemoveArea(long homeId, long level,long areaId);

    /**
     * notify created an area
     *
     * @param homeId homeId
     * @param level  level
     * @param areaId areaId
     */
    void onNotifyCreateArea(long homeId, long level,long areaId);

    void onAreaInfoChange(long homeId, long areaId, AreaBean areaBean);

    /**
     * 获取区域列表
     *
     * @return List
     */
    @Deprecated
    List<AreaBean> getAreaBeanList();

    /**
     * 获取区域列表-ex
     *
     * @return List
     */
    List<AreaBean> getAreaBeanList(long homeId);

    /**
     * 根据id获取区域列表
     *
     * @return List
     */
    List<SimpleAreaBean> getAllChildrenAreas(long areaId);

    /**
     * 根据id获取区域列表-ex
     *
     * @return List
     */
    List<SimpleAreaBean> getAllChildrenAreas(long homeId,long areaId);

    /**
     * 通过区域id获取该区域内的所有设备的信息以及状态
     *
     * @param areaId
     * @param homeId
     * @param listener
     */
    void getAreaDeviceSummary(long areaId, long homeId, ITuyaAreaDeviceSummaryCallback listener);

    /**
     * 修改区域设置
     *
     * @param homeId homeId
     * @param areaId areaId
     * @param type
     * @param value
     * @param listener listener
     */
    @Deprecated
    void changeAreaSettings(long homeId, long areaId, int type, int value, Business.ResultListener<AreaSetting> listener);

    /**
     * 批量修改
     * @param homeId
     * @param areaSetting
     * @param listener
     */
    void changeAreaSettings(long homeId, AreaSetting areaSetting, Business.ResultListener<AreaSetting> listener);


    /**
     * 根据id获取区域详情
     *
     * @param areaId areaId
     * @param homeId homeId
     * @param callback callback
     */
    void getAreaDetailById(long areaId, long homeId, ITuyaDataCallback callback);

    /***
     * 根据id获取区域详情
     * @param areaId
     * @return
     */
    AreaBean getAreaBeanById(long areaId);


    /**
     * Returns the area synchronously. requestSimpleAreaBeanById delivers the same bean through a
     * callback instead.
     */
    SimpleAreaBean getSimpleAreaBeanById(long areaId);

    /**
     * This overload scopes the lookup to homeId, where the one above takes only the area id.
     */
    SimpleAreaBean getSimpleAreaBeanById(long homeId,long areaId);

    /**
     * The result arrives through cb rather than as a return value, so callers must not expect it
     * on return.
     */
    void requestSimpleAreaBeanById(long areaId,ITuyaDataCallback<SimpleAreaBean> cb);

    /**
     * This overload scopes the request to homeId, where the one above takes only the area id.
     */
    void requestSimpleAreaBeanById(long homeId,long areaId,ITuyaDataCallback<SimpleAreaBean> cb);

    /***
     * 根据id查找区域
     * @param areaId
     * @return
     */
    AreaBean foundAreaBeanById(long areaId);

    /**
     * 注册区域状态改变监听
     *
     */
    void registerAreaLightingStatusListener(IAreaStatusChangedListener listener);

    /**
     * 取消注册
     *
     * @param listener listener
     */
    void unRegisterAreaLightingStatusListener(IAreaStatusChangedListener listener);

    /**
     * 注册设备在线监听
     *
     * @param listener listener
     */
    void registerDeviceInStatusListener(IAreaDeviceStatusListener listener);

    /**
     * 取消注册
     *
     * @param listener listener
     */
    void unRegisterDeviceInStatusListener(IAreaDeviceStatusListener listener);


    /**
     * 注册观察者
     *
     * @param observer observer
     */
    void registAreaChangeObserver(OnAreaChangeObserver observer);

    /**
     * 请求区域列表信息
     */
    void requestSubAreaBeanListById(long level, IAreaRequestListener listener);

    /**
     * 请求区域列表
     *
     * @param listener listener
     */
    @Deprecated
    void requestAreaList(IAreaRequestListener listener);

    /**
     * 请求区域列表
     *
     * @param listener listener
     */
    void requestAreaList(long homeId, IAreaRequestListener listener);

    /**
     * 取消注册
     *
     * @param observer observer
     */
    void unregistAreaChangeObserver(OnAreaChangeObserver observer);

    /**
     * 刷新主页
     *
     * @param resultCallback resultCallback
     */
    void refreshHomePage(ResultCallback<HomeBean> resultCallback);

    /**
     * 根据id刷新家庭
     *
     * @param homeId         homeId
     * @param resultCallback resultCallback
     */
    void refreshHomePage(long homeId, ResultCallback<HomeBean> resultCallback);

    /**
     * create an area
     *
     * @param homeId         homeId
     * @param parentId       parentId
     * @param name           name
     * @param desc           desc
     * @param resultCallback resultCallback
     */
    void requestCreateArea(long homeId, long parentId, String name, String desc, ITuyaDataCallback resultCallback);

    /**
     * 更新区域
     *
     * @param homeID         homeID
     * @param areaId         areaId
     * @param name           name
     * @param desc           desc
     * @param resultCallback resultCallback
     */
    void updateArea(long homeID, long areaId, String name, String desc, IResultCallback resultCallback);

    /**
     * 移除区域
     *
     * @param homeId         homeId
     * @param areaId         areaId
     * @param resultCallback resultCallback
     */
    void removeArea(long homeId, long areaId, IResultCallback resultCallback);

    /**
     * 注册区域设置监听
     *
     * @param observer observer
     */
    void registAreaSettingChangeObserver(OnAreaSettingChangeObserver observer);

    /**
     * 取消监听区域设置
     *
     * @param observer observer
     */

    void unregistAreaSettingChangeObserver(OnAreaSettingChangeObserver observer);

    /**
     * 注册设备区域修改的观察者
     *
     * @param observer observer
     */
    void registerDeviceAreaObserver(DeviceAreaObserver observer);

    /**
     * 取消区域修改监听
     *
     * @param observer observer
     */
    void unregisterDeviceAreaObserver(DeviceAreaObserver observer);

    /**
     * 设备区域已被修改
     */
    void onDeviceAreaChanged(List<String> devIds, String areaName, long areaId);


    /**
     * 检测omit区域是否不需要修改名称
     *
     * @param homeId
     * @return
     */
    boolean isUnsetAreaInCurrentProject(long homeId);

    /**
     * Companion check to isUnsetAreaInCurrentProject and takes the same homeId.
     */
    boolean isAllAreaInCurrentProject(long homeId);

    /**
     * 移动设备至默认无分组
     */
    void putDevicesInNoneArea(List<String> devIds, Business.ResultListener<Boolean> listener);

    /**
     * Results arrive through levelsRequestListener rather than as a return value.
     */
    public void requestAreaLevels(long homeId,IAreaLevelsRequestListener levelsRequestListener);
    /**
     * 请求收藏区域列表
     */
    public void requestCollectionAreaList(long homeId, IAreaRequestListener listener);

}
