/*
 * Wraps four feedback endpoints. Each method builds ApiParams with version "1.0" and a required
 * session, adds its post fields, and starts an asynchronous call. List answers go through
 * asyncArrayList with the element class, and single objects go through asyncRequest. The parsed
 * result or failure reaches the caller only through the given ResultListener, never as a return
 * value.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackMsgListBean;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;

import java.util.ArrayList;

/**
 * The feedback cloud calls: subjects to choose from, the user's threads, one thread's messages
 * from a time on, and adding a message.
 */
public class FeedbackBusiness extends Business {
    /**
     * Endpoint names sent with every request. Renaming one sends that call to a different cloud
     * API.
     */
    public static final String API_TYPE_LIST = "smart.feedback.type.list";
    public static final String API_TALK_LIST = "smart.feedback.talk.list";
    public static final String API_MSG_LIST = "smart.feedback.msg.list";
    public static final String API_ADD = "smart.feedback.add";

    /**
     * Takes no post data. The answer is parsed as a list of FeedbackTypeServerBean.
     */
    public void getFeedbackType(ResultListener<ArrayList<FeedbackTypeServerBean>> listener) {
        ApiParams params = new ApiParams(API_TYPE_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, FeedbackTypeServerBean.class, listener);
    }

    /**
     * Takes no post data. The answer is parsed as a list of FeedbackTalkBean, one per thread.
     */
    public void getFeedbackList(ResultListener<ArrayList<FeedbackTalkBean>> listener) {
        ApiParams params = new ApiParams(API_TALK_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, FeedbackTalkBean.class, listener);
    }

    /** Messages of the thread with ctime at or after startTime, at most limit of them. */
    public void getFeedback(int startTime, int limit, String hdId, int hdType, ResultListener<FeedbackMsgListBean> listener) {
        ApiParams params = new ApiParams(API_MSG_LIST, "1.0");
        params.setSessionRequire(true);
        // All four values are sent exactly as passed, with no range or null check. hdId and hdType
        // pick the thread.
        params.putPostData("startTime", startTime);
        params.putPostData("limit", limit);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        asyncRequest(params, FeedbackMsgListBean.class, listener);
    }

    /**
     * Sends the message text, the contact text and the thread's hdId/hdType. The answer is parsed
     * as one FeedbackMsgBean.
     */
    public void addFeedback(String content, String contact, String hdId, int hdType, ResultListener<FeedbackMsgBean> listener) {
        ApiParams params = new ApiParams(API_ADD, "1.0");
        params.setSessionRequire(true);
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        asyncRequest(params, FeedbackMsgBean.class, listener);
    }
}
