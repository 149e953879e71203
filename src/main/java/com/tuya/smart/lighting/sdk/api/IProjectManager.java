package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface IProjectManager {

    /**
     * Reserved id 0, named for the no-project case. Compare project ids against this constant
     * rather than a bare 0.
     */
    long NONE_PROJECT_ID = 0L;

    /**
     * 创建项目
     * @param name
     * @param longitude
     * @param latitude
     * @param recognizePosition
     * @param leaderName
     * @param leaderMobile
     * @param areaJson
     * @param cb
     */
    void createProject(String name, double longitude, double latitude, String recognizePosition, String leaderName, String leaderMobile, String areaJson, ITuyaDataCallback cb);


    /**
     * 设置当前项目id
     * @param homeId
     */
    @Deprecated
    void shiftCurrentProject(long homeId, String homeName);

    /**
     * 注册项目发生改变的监听
     * @param observer observer
     */
    void registerProjectShiftObserver(OnProjectChangeObserver observer);

    /**
     * 取消注册监听
     * @param observer observer
     */
    void unRegisterProjectShiftObserver(OnProjectChangeObserver observer);

    /**
     * 获取当前项目id
     * @return 当前项目id
     */
    long getCurrentProjectId();

    /**
     * 获取当前项目名称
     * @return 当前项目名称
     */
    String getCurrentProjectName();

    /**
     * 获取当前项目信息
     * @param getter getter
     */
    void requestCurrentProjectInfo(OnCurrentProjectGetter getter);

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * 更改控制模式
     *
     * @param projectId   projectId
     * @param controlMode controlMode
     */
    void saveControlModel(long projectId, ControlModeEnum controlMode, IResultCallback callback);

    /***
     * 当前项目
     * @param controlMode
     * @param callback
     */
    void saveControlModel(ControlModeEnum controlMode, IResultCallback callback);

    /**
     * Pair each register with an unregister so an observer is not kept after its owner is gone.
     */
    void registerControlModeChangeObserver(IControlModeChangeObserver observer);
    void unregisterControlModeChangeObserver(IControlModeChangeObserver observer);

    /**
     * These three mirror the OnProjectChangeObserver callbacks with the same names and arguments.
     */
    void onNotifyNoneBuildings(long homeId);

    void onNotifyNoneSubAreas(long projectId,long areaId);

    void onCreateProject(long homeId);

    void requestPermission(ITuyaResultCallback<UserPermissionData> callback);

    boolean isUserInCurrentProjectAdmin();
}
