/*
 * Receives the subject list, already converted to view beans, for display.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public interface IChooseFeedbackTypeView {
    void updateData(ArrayList<FeedbackTypeViewBean> typeViewBeans);
}
