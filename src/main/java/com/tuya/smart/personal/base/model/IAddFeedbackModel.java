/*
 * Sending is asynchronous. AddFeedbackModel's onDestroy cancels requests still pending.
 */
package com.tuya.smart.personal.base.model;

public interface IAddFeedbackModel {
    void sendFeedback(String feedback, String contact, String hdId, int hdType);

    void onDestroy();
}
