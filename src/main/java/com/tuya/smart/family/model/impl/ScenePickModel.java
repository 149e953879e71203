/*
 * Reads a family member's authorized scenes, split into manual scenes and automations, and saves a
 * new scene selection by rule id. Each request shows a loading dialog, hides it in both callbacks
 * before reporting, and uses the codes below.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.IScenePickModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class ScenePickModel extends BaseModel implements IScenePickModel {

    /**
     * A successful read sends two messages, manual scenes first under code 1 and then automations
     * under code 2; a failed read sends only code 3.
     */
    public static final int WHAT_REQ_SCENE_MANUAL_DATA_SUC = 1;
    public static final int WHAT_REQ_SCENE_SMART_DATA_SUC = 2;
    public static final int WHAT_REQ_SCENE_DATA_FAILED = 3;
    public static final int WHAT_SAVE_SCENE_DATA_SUC = 4;
    public static final int WHAT_SAVE_SCENE_DATA_FAILED = 5;

    public ScenePickModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void reqSceneData(long homeId, long memberId) {
        ProgressUtil.showLoading(mContext, "");
        TuyaHomeSdk.getMemberInstance().getAuthSceneList(homeId, memberId, new ITuyaDataCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> result) {
                ProgressUtil.hideLoading();
                // Both lists are sent even when empty, so a receiver gets two messages on each
                // successful read.
                List<SceneAuthBean> manauls = new ArrayList<>();
                List<SceneAuthBean> smarts = new ArrayList<>();
                // rule genre 1 marks manual scenes, everything else is an automation
                for (SceneAuthBean sceneBean : result) {
                    if (sceneBean.getRuleGenre() ==1) {
                        manauls.add(sceneBean);
                    }else {
                        smarts.add(sceneBean);
                    }
                }
                resultSuccess(WHAT_REQ_SCENE_MANUAL_DATA_SUC, manauls);
                resultSuccess(WHAT_REQ_SCENE_SMART_DATA_SUC, smarts);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                resultError(WHAT_REQ_SCENE_DATA_FAILED, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void saveSceneAuthData(long homeId, long memberId, final List<SceneAuthBean> sceneAuthBeans) {
        ProgressUtil.showLoading(mContext, "");
        // Sized to the input; the ids keep the order of sceneAuthBeans, and the list must be
        // non-null.
        List<String> ids = new ArrayList<>(sceneAuthBeans.size());
        for (SceneAuthBean authBean: sceneAuthBeans) {
            ids.add(authBean.getRuleId());
        }
        TuyaHomeSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                resultError(WHAT_SAVE_SCENE_DATA_FAILED, code, error);
            }

            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                // The caller's list is sent back rather than a server response.
                resultSuccess(WHAT_SAVE_SCENE_DATA_SUC, sceneAuthBeans);
            }
        });
    }
}
