package com.tuya.smart.lighting.sdk.api;

/**
 * Callback for requestCurrentProjectInfo. It receives the current project's id and name.
 */
public interface OnCurrentProjectGetter {
    /**
     * 获取当前项目信息
     * @param homeId 当前项目id
     * @param homeName 当前项目名
     */
    void onCurrentFamilyInfoGet(long homeId, String homeName);
}
