package com.tuya.smart.panel.newota.view;

/**
 * The firmware upgrade page. OTA status: 0 no upgrade running, 1 upgrading, 2 finished, 3 failed.
 */
public interface IOtaUpdateView {
    void setCurrentProgress(int progress);

    void setOTAStatus(int status);

    void finishActivity();

    void setOperationButtonText(String text);

    void setProgressBarLeftText(boolean show, String text);

    void setProgressBarRightText(boolean show, String text);

    void setDescription(String text);

    void setSubTitle(String text);

    void setBottomText(String text);

    void showStatusToast(String text);
}
