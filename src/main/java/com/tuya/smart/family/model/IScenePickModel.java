/*
 * Loads and saves which scenes a member of a home may use.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

public interface IScenePickModel {
    void reqSceneData(long homeId, long memberId);

    void saveSceneAuthData(long homeId, long memberId, List<SceneAuthBean> sceneAuthBeans);
}
