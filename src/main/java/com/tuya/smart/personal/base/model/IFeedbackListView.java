/*
 * Receives a thread's list of FeedbackMsgBean messages for display.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public interface IFeedbackListView {
    void updateData(ArrayList<FeedbackMsgBean> msgBeans);
}
