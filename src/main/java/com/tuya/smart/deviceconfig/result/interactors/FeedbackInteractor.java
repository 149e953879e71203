package com.tuya.smart.deviceconfig.result.interactors;

/**
 * Turns the failure page's answers into a feedback.
 */
public interface FeedbackInteractor {
    interface FeedbackCallback {
        void onFeedbackSuccess();

        void onFeedbackFailure();
    }

    void feedback(int configWay, String failureType, String[] checkContentArray, boolean[] checkItem, String inputContent,
                  FeedbackCallback feedbackCallback);
}
