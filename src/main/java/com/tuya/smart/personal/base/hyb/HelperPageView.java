package com.tuya.smart.personal.base.hyb;

import wendu.dsbridge.CompletionHandler;

/**
 * The help page as its native navigator API sees it.
 */
public interface HelperPageView {

    void goToRouter(String router);

    void setTopTitle(String title);

    void startFinish();

    /** {"apiName":..,"version":..,"postData":{..}}: a cloud call made for the page. */
    void apiRequest(Object msg, CompletionHandler<String> handler);

    void hideTopBar();

    void showTopBar();

    /** {"color":"#RRGGBB"}. */
    void topBarBgColor(Object msg);
}
