package com.tuya.smart.personal.base.hyb;

/**
 * A web page's loading view.
 */
public interface ToastView {

    void showLoadView(String message);

    void dismissLoadView();
}
