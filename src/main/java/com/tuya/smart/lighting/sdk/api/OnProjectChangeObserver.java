package com.tuya.smart.lighting.sdk.api;

/**
 * 选择的项目发生改变
 */
public interface OnProjectChangeObserver {
    /**
     * 选择的项目发生改变
     * @param homeId 要选择的项目id
     * @param homeName 要选择的项目名
     */
    void onProjectShift(long homeId, String homeName);

    /**
     * 当前项目改变了名称
     * @param projectName projectName
     */
    void onCurrentProjectNameChanged(String projectName);


    /**
     * 移除了当前项目
     * @param homeId homeId
     * @param projectName projectName
     */
    void onCurrentProjectRemoved(long homeId,String projectName,boolean isCurrent);

/**
 * 通知区域下无建筑
 * @param projectId 项目id
 */
    void onNotifyNoneBuildings(long projectId);

    /**
     * 通知下级区域无下级区域
     * @param projectId 项目id
     * @param areaId 区域id
     */
    void onNotifyNoneSubAreas(long projectId,long areaId);

    /**
     * 创建项目
     * @param projectId 项目id
     */
    void onCreateProject(long projectId);

    /**
     * 没有项目
     */
    void onNotifyNoneProject();


}
