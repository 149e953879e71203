package com.tuya.smart.deviceconfig.result.interactors;

import java.util.List;

/**
 * Sends a pairing failure feedback to the cloud.
 */
public interface FeedbackRepositiry {
    interface FeedbackCallback {
        void onFeedbackSuccess();

        void onFeedbackFailure();
    }

    void feedback(int netwrokMode, List<Integer> questionCodes, String content, FeedbackCallback feedbackCallback);
}
