/*
 * Loads and saves the scene permissions of one family member through ScenePickModel, which posts
 * its outcomes to this presenter's handler. Smart and manual scenes arrive under two separate
 * success codes. A single failure code serves the load, and saving has its own success and failure
 * pair.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.model.IScenePickModel;
import com.tuya.smart.family.model.impl.ScenePickModel;
import com.tuya.smart.family.view.IScenePickView;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

/**
 * 提供场景这种特殊类型权限的查询、展示、保存等事务。
 */
public class ScenePickPresenter extends BasePresenter {

    private IScenePickModel model;
    private IScenePickView view;

    public ScenePickPresenter(Context context, IScenePickView view) {
        model = new ScenePickModel(context,mHandler);
        this.view = view;
    }

    /**
     * Only starts the request; results arrive later through handleMessage.
     */
    public void reqSceneData(long familyId, long memId) {
        model.reqSceneData(familyId, memId);
    }

    public void saveSceneAuthData(long familyId, long memId, List<SceneAuthBean> sceneAuthBeans) {
        model.saveSceneAuthData(familyId, memId, sceneAuthBeans);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ScenePickModel.WHAT_REQ_SCENE_SMART_DATA_SUC: {
                Result result = (Result) msg.obj;
                List<SceneAuthBean> sceneSmartBeans = (List<SceneAuthBean>) result.obj;
                view.onGetSceneSmartData(sceneSmartBeans);
                break;
            }
            // Manual scenes get their own callback, so the view can keep them apart from the smart
            // list above.
            case ScenePickModel.WHAT_REQ_SCENE_MANUAL_DATA_SUC: {
                Result result = (Result) msg.obj;
                List<SceneAuthBean> sceneManualBeans = (List<SceneAuthBean>) result.obj;
                view.onGetSceneManualData(sceneManualBeans);
                break;
            }
            case ScenePickModel.WHAT_REQ_SCENE_DATA_FAILED: {
                Result result = (Result) msg.obj;
                view.onReqSceneDataFailed(result.error, result.errorCode);
                break;
            }
            case ScenePickModel.WHAT_SAVE_SCENE_DATA_SUC: {
                Result result = (Result) msg.obj;
                // The name matches the manual list, but this list comes from the save reply and
                // goes to onSaveSceneDataSuc.
                List<SceneAuthBean> sceneManualBeans = (List<SceneAuthBean>) result.obj;
                view.onSaveSceneDataSuc(sceneManualBeans);
                break;
            }
            case ScenePickModel.WHAT_SAVE_SCENE_DATA_FAILED: {
                Result result = (Result) msg.obj;
                // A save failure reports both the error text and the code, as a load failure does.
                view.onSaveSceneDataFailed(result.error, result.errorCode);
                break;
            }
        }
        return super.handleMessage(msg);
    }

}
