/*
 * Supplies the typed message and contact text that a feedback send reads.
 */
package com.tuya.smart.personal.base.model;

public interface IAddFeedbackView {
    String getFeedbackMessage();

    String getFeedbackContact();
}
