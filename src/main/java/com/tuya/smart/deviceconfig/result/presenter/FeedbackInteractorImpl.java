/*
 * Turns a filled-in feedback form into one request to the feedback repository. Ticked checkbox
 * positions become question codes. The text body is built from the failure type, the ticked
 * labels, the free text and a mode tag. The interactor chooses a network mode from the config way,
 * then relays the repository's success or failure to the caller's callback, if one was given.
 */
package com.tuya.smart.deviceconfig.result.presenter;

import com.tuya.smart.deviceconfig.result.interactors.FeedbackInteractor;
import com.tuya.smart.deviceconfig.result.interactors.FeedbackRepositiry;

import java.util.ArrayList;
import java.util.List;

public class FeedbackInteractorImpl implements FeedbackInteractor {
    private final FeedbackRepositiry mFeedbackRepositiry;

    /**
     * These codes are the values sent to the repository as question codes; code 0 means the form
     * had no checkbox list at all.
     */
    private static final int NO_QUESTION_CODE = 0;
    private static final int HOW_RESET_DEVICE = 1;
    private static final int LIGHT_FAST_FICKER = 2;
    private static final int LIGHT_FLOW_FICKER = 3;
    private static final int WIFI_5G = 4;

    public FeedbackInteractorImpl(FeedbackRepositiry feedbackRepositiry) {
        this.mFeedbackRepositiry = feedbackRepositiry;
    }

    @Override
    public void feedback(int configWay, String failureType, String[] checkContentArray, boolean[] checkItem, String inputContent, final FeedbackCallback feedbackCallback) {
        final List<Integer> questionCodes = new ArrayList<>();
        StringBuffer contentBuffer = new StringBuffer();
        contentBuffer.append(failureType + ": ");
        // A null or empty checkbox array sends the single code 0. An array with nothing ticked
        // sends an empty list. checkContentArray must be at least as long as every ticked index.
        // For example, checkItem {true, false, true} gives codes [1, 4] and adds two labels to the
        // text.
        if (checkItem != null && checkItem.length > 0) {
            for (int i = 0; i < checkItem.length; i++) {
                if (checkItem[i]) {
                    contentBuffer.append(checkContentArray[i] + ", ");
                    if (i == 0) {
                        questionCodes.add(HOW_RESET_DEVICE);
                    } else if (i == 1) {
                        // Position 1 depends on the config way: way 1 gives code 2, way 0 gives
                        // code 3, and any other way adds the label but no code.
                        if (configWay == 1) {
                            questionCodes.add(LIGHT_FAST_FICKER);
                        } else if (configWay == 0) {
                            questionCodes.add(LIGHT_FLOW_FICKER);
                        }

                    } else if (i == 2) {
                        questionCodes.add(WIFI_5G);
                    }
                }
            }
        } else {
            questionCodes.add(NO_QUESTION_CODE);
        }

        contentBuffer.append(inputContent);

        final int networkMode;
        // The mode is the inverse of the config way: way 1 sends mode 0 with tag [EZ], way 0 sends
        // mode 1 with tag [AP], and any other way sends mode 0 with no tag.
        if (configWay == 1) {
            networkMode = 0;
            contentBuffer.append(" [EZ]");
        } else if (configWay == 0) {
            networkMode = 1;
            contentBuffer.append(" [AP]");
        } else {
            networkMode = 0;
        }
        final String content = contentBuffer.toString();

        mFeedbackRepositiry.feedback(networkMode, questionCodes, content, new FeedbackRepositiry.FeedbackCallback() {
            @Override
            public void onFeedbackSuccess() {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess();
                }
            }

            @Override
            public void onFeedbackFailure() {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackFailure();
                }
            }
        });
    }
}
