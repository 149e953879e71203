/*
 * Adds storage-card states to the base list view: missing, empty, full, error, or hidden info,
 * plus format confirmation and the format itself.
 */
package com.calverex.smart.ipc.old.panelmore.view;

public interface IStorageCardView extends IBaseListView {
    void formatStorageCard();

    void hideStorageInfo();

    void refreshStorageStatus();

    void showFormatConfirm();

    void showNoStorageCard();

    void showStorageEmpty();

    void showStorageError();

    void showStorageFull();
}
