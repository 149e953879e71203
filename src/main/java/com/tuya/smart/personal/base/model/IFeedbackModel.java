/*
 * Fetches the user's feedback threads; FeedbackModel reports them through its handler.
 */
package com.tuya.smart.personal.base.model;

public interface IFeedbackModel {
    void getFeedback();

    void onDestroy();
}
