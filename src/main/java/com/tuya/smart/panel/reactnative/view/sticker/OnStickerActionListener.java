/*
 * StickerView reports remove-icon touches and the start of moves or resizes.
 */
package com.tuya.smart.panel.reactnative.view.sticker;

public interface OnStickerActionListener {

    void onDelete();

    void onEdit(StickerView stickerView);
}
