/*
 * Receives the user's feedback threads as FeedbackTalkBean items to display.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public interface IFeedbackView {
    void updateData(ArrayList<FeedbackTalkBean> talkBeans);
}
