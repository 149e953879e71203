/*
 * Fetches feedback subjects asynchronously; nothing is returned from either method.
 */
package com.tuya.smart.personal.base.model;

public interface IChooseFeedbackTypeModel {
    void getFeedbackType();

    void onDestroy();
}
