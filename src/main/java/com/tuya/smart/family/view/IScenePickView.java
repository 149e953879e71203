/*
 * Callbacks for picking scenes: manual and smart lists arrive separately, one load error serves
 * both, and saving returns the saved list or an error.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

public interface IScenePickView {
    void onGetSceneManualData(List<SceneAuthBean> list);

    void onGetSceneSmartData(List<SceneAuthBean> list);

    void onReqSceneDataFailed(String error, String errorCode);

    void onSaveSceneDataSuc(List<SceneAuthBean> list);

    void onSaveSceneDataFailed(String error, String errorCode);
}
