/*
 * Callback the presenter invokes on the view when saving a control mode fails.
 */
package com.tuya.smart.family.lighting;

public interface IControlWaysView {
    void savecontrolways();
}
