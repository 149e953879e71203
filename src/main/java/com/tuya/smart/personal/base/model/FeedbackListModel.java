/*
 * Loads feedback messages for one conversation, identified by an hdId and hdType pair, and keeps
 * them in the local FeedbackSet store. A per-conversation start time is read from a JSON map saved
 * in preferences under "feedback_update_time" and sent as the start of each request. A successful
 * reply replaces the stored messages when it is non-empty, then advances and persists the start
 * time before reporting success. getLocalMsgList reads back whatever the store holds,
 * independently of the network call.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackMsgListBean;
import com.tuya.smart.personal.base.business.FeedbackBusiness;
import com.tuya.smart.personal.database.provider.FeedbackSet;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackListModel extends BaseModel implements IFeedbackListModel {
    public static final int WHAT_FEEDBACK_FAILURE = 0;
    public static final int WHAT_FEEDBACK_SUCCESS = 1;
    /**
     * Passed as the limit argument of every getFeedback request made by this model.
     */
    private static final int MAX_LIMIT_LOAD_NUM = 1000;
    private FeedbackBusiness mStencilHomeBusiness;
    private String mHdId;
    private int mHdType;
    private int mLoadMsgStartTime;
    /**
     * Key into the saved start-time map: hdId followed by hdType, so "abc" and 3 give "abc3".
     */
    private String mKey;

    public FeedbackListModel(Context context, SafeHandler handler, String hdId, int hdType) {
        super(context, handler);
        mHdId = hdId;
        mHdType = hdType;
        mKey = mHdId + mHdType;
        initLoadMsgStartTime();
        mStencilHomeBusiness = new FeedbackBusiness();
    }

    /**
     * Takes the saved map entry for mKey and falls back to 0 when the preference is empty or the
     * key is missing, so a first load for a conversation starts from 0.
     */
    private void initLoadMsgStartTime() {
        String starTimeArrayList = PreferencesUtil.getString("feedback_update_time");
        if (!TextUtils.isEmpty(starTimeArrayList)) {
            HashMap<String, Integer> map = (HashMap<String, Integer>)JSONObject.parseObject(starTimeArrayList, Map.class);
            Integer value = map.get(mKey);
            if (null != value) {
                mLoadMsgStartTime = value;
            } else {
                mLoadMsgStartTime = 0;
            }
        } else {
            mLoadMsgStartTime = 0;
        }
    }

    /**
     * Returns the whole saved map, or a new empty map when nothing is saved, so callers can put
     * into it and write it back without a null check.
     */
    static HashMap<String, Integer> getLocalMsgStartTimeMap() {
        String starTimeArrayList = PreferencesUtil.getString("feedback_update_time");
        HashMap<String, Integer> map;

        if (!TextUtils.isEmpty(starTimeArrayList)) {
            map = (HashMap<String, Integer>)JSONObject.parseObject(starTimeArrayList, Map.class);
        } else {
            map = new HashMap<>();
        }

        return map;
    }

    @Override
    public ArrayList<FeedbackMsgBean> getLocalMsgList() {
        return FeedbackSet.getFeedbackMsg(mHdId, mHdType);
    }

    @Override
    public void onDestroy() {
        mStencilHomeBusiness.cancelAll();
    }

    @Override
    public void getFeedbackMsgList() {
        mStencilHomeBusiness.getFeedback(mLoadMsgStartTime, MAX_LIMIT_LOAD_NUM, mHdId, mHdType, new Business.ResultListener<FeedbackMsgListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FeedbackMsgListBean feedbackMsgListBean, String errorMsg) {
                resultError(WHAT_FEEDBACK_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FeedbackMsgListBean feedbackMsgListBean, String errorMsg) {
                ArrayList<FeedbackMsgBean> list = feedbackMsgListBean.getList();
                if (null != list && list.size() > 0) {
                    // A null or empty list leaves the stored messages for this conversation
                    // untouched.
                    FeedbackSet.replaceFeedback(mHdId, mHdType, list);
                }
                // The server's lastTime becomes the start of the next call on this model and,
                // through the saved map, of later models with the same key. This runs even when
                // the list was empty.
                mLoadMsgStartTime = feedbackMsgListBean.getLastTime();
                saveLoadMsgStartTime(mLoadMsgStartTime);
                // Success carries no data; the refreshed messages are available from
                // getLocalMsgList.
                resultSuccess(WHAT_FEEDBACK_SUCCESS, null);
            }
        });
    }

    // Modify local data for offset of getFeedbackMsgList method
    private void saveLoadMsgStartTime(int loadMsgStartTime) {
        // Reads the full map first so entries for other keys survive when this key's value is
        // overwritten.
        HashMap<String, Integer> map = getLocalMsgStartTimeMap();
        map.put(mKey, loadMsgStartTime);
        PreferencesUtil.set("feedback_update_time", JSONObject.toJSONString(map));
    }
}
